/*
 * Builds an immutable map from public suffix to its type out of one encoded trie string.
 * parseRules walks the top-level nodes, and parseRule recurses into each node's children. During
 * recursion, the labels of the current path sit in a shared list, newest first, so joining the
 * list yields the full suffix at each node.
 */
package suffix;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.List;

@com.google.common.annotations.GwtCompatible
public final class SuffixRuleParser {

    public static final Joiner JOINER = Joiner.on("");

    // Parses one node of the encoded trie starting at start and returns how many characters it consumed.
    public static int parseRule(List<CharSequence> itemList, CharSequence rule, int start,
                                ImmutableMap.Builder<String, PublicSuffixType> publicSuffixToTypeMap) {
        // Scans to the first separator: '&' ends a label that is not a suffix, '!' and ':' end a
        // suffix that has children, and '?' and ',' end a leaf suffix.
        final int limit = rule.length();
        int separatorPos = start;
        char separator = 0;
        for (; separatorPos < limit; separatorPos++) {
            separator = rule.charAt(separatorPos);
            if (separator == '&' || separator == '?' || separator == '!' || separator == ':'
                    || separator == ',') {
                break;
            }
        }
        // Labels are stored reversed in the string, so each is flipped back and put at the front
        // of the path. Example: for "moc?" at start 0, the separator is at 3, "com" is added, com
        // maps to REGISTRY, the node is a leaf, and 4 is returned.
        itemList.add(
                0, reverse(rule.subSequence(start, separatorPos)));
        if (separator == '!' || separator == '?' || separator == ':' || separator == ',') {
            String publicSuffix = JOINER.join(itemList);
            // An empty joined path adds no entry.
            if (publicSuffix.length() > 0) {
                PublicSuffixType type = fromCode(separator);
                publicSuffixToTypeMap.put(publicSuffix, type);
            }
        }
        int newStart = separatorPos + 1;
        if (separator == '?' || separator == ',') {
            // leaf node: no nested rules follow
        } else {
            // Children follow until a '?' or ',' closes this node; the closing character is
            // consumed here and counted in the returned length.
            while (newStart < limit) {
                newStart += parseRule(itemList, rule, newStart, publicSuffixToTypeMap);
                if (rule.charAt(newStart) == '?' || rule.charAt(newStart) == ',') {
                    newStart++;
                    break;
                }
            }
        }
        // Pops this node's label so the next sibling starts from the parent's path.
        itemList.remove(0);
        return newStart - start;
    }


    public static ImmutableMap<String, PublicSuffixType> parseRules(CharSequence rules) {
        ImmutableMap.Builder<String, PublicSuffixType> publicSuffixToTypeMap = ImmutableMap.builder();
        int length = rules.length();

        for (int currentPos = 0; currentPos < length; ) {
            // Each top-level node starts with an empty path.
            List<CharSequence> itemList = Lists.newArrayList();
            currentPos += parseRule(itemList, rules, currentPos, publicSuffixToTypeMap);
        }

        return publicSuffixToTypeMap.build();
    }

    public static CharSequence reverse(CharSequence s) {
        return new StringBuilder(s).reverse();
    }

    // PublicSuffixType.fromCode is package-private in Guava: ':' and ',' mark private suffixes,
    // '!' and '?' registry ones.
    public static PublicSuffixType fromCode(char code) {
        // Any other character, including '&', throws; parseRule calls this only for the four
        // suffix marks.
        if (code == ':' || code == ',') {
            return PublicSuffixType.PRIVATE;
        }
        if (code == '!' || code == '?') {
            return PublicSuffixType.REGISTRY;
        }
        throw new IllegalArgumentException("No enum corresponding to given code: " + code);
    }
}
