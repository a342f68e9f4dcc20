package safety;

import java.util.List;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.core14_2;
import org.jsoup.nodes.core6_2;
import org.jsoup.parser.ParseErrorList;
import org.jsoup.parser.Parser;
import org.jsoup.parser.Tag;
import org.jsoup.select.core5_2;

import traversal.NodeVisitor;

/**
 * The safelist based HTML cleaner. Use to ensure that end-user provided HTML contains only the elements and attributes
 * that you are expecting; no junk, and no cross-site scripting attacks!
 *
 * The HTML cleaner parses the input as HTML and then runs it through a safe-list, so the output HTML can only contain
 * HTML that is allowed by the safelist.
 */
public class Cleaner {
    public Whitelist whitelist;

    /**
     * Create a new cleaner, that sanitizes documents using the supplied whitelist.
     * @param whitelist white-list to clean with
     */
    public Cleaner(Whitelist whitelist) {
        helper.Validate.notNull(whitelist);
        this.whitelist = whitelist;
    }

    /**
     * Creates a new, clean document, from the original dirty document, containing only elements allowed by the safelist.
     * The original document is not modified. Only elements from the dirty document's <code>body</code> are used.
     * @param dirtyDocument Untrusted base document to clean.
     * @return cleaned document.
     */
    public Document clean(Document dirtyDocument) {
        helper.Validate.notNull(dirtyDocument);

        Document clean = Document.K1(dirtyDocument.core11());
        if (dirtyDocument.F1() != null) { // frameset documents won't have a body. the clean doc will have empty body.
            copySafeNodes(dirtyDocument.F1(), clean.F1());
        }
        return clean;
    }

    /**
     * Determines if the input document <b>body</b> is valid, against the whitelist. It is considered valid if all the tags and attributes
     * in the input HTML are allowed by the whitelist.
     * <p>
     * This method can be used as a validator for user input. An invalid document will still be cleaned successfully
     * using the {@link #clean(Document)} document. If using as a validator, it is recommended to still clean the document
     * to ensure enforced attributes are set correctly, and that the output is tidied.
     * </p>
     * @param dirtyDocument document to test
     * @return true if no tags or attributes need to be removed; false if they do
     */
    public boolean isValid(Document dirtyDocument) {
        helper.Validate.notNull(dirtyDocument);

        Document clean = Document.K1(dirtyDocument.core11());
        int numDiscarded = copySafeNodes(dirtyDocument.F1(), clean.F1());
        return numDiscarded == 0
            && dirtyDocument.O1().core17().isEmpty(); // because we only look at the body, but we start from a shell, make sure there's nothing in the head
    }

    /**
     Determines if the input document <b>body HTML</b> is valid, against the whitelist. It is considered valid if all the tags and attributes
     * in the input HTML are allowed by the whitelist.
     * <p>
     * This method can be used as a validator for user input. An invalid document will still be cleaned successfully
     * using the {@link #clean(Document)} document. If using as a validator, it is recommended to still clean the document
     * to ensure enforced attributes are set correctly, and that the output is tidied.
     * </p>
     * @param bodyHtml HTML to test
     * @return true if no tags or attributes need to be removed; false if they do
     */
    public boolean isValidBodyHtml(String bodyHtml) {
        Document clean = Document.K1("");
        Document dirty = Document.K1("");
        ParseErrorList errorList = ParseErrorList.core16(1);
        List<Node> nodes = Parser.core9(bodyHtml, dirty.F1(), "", errorList);
        dirty.F1().M0(0, nodes);
        int numDiscarded = copySafeNodes(dirty.F1(), clean.F1());
        // Any recorded parse error fails validation even when nothing was discarded.
        return numDiscarded == 0 && errorList.isEmpty();
    }

    /**
     * Iterates the input and copies trusted nodes (tags, attributes, text) into the destination.
     */
    public final class CopyVisitor implements NodeVisitor {
        /**
         * Counts dropped elements, attributes and other nodes; copySafeNodes returns it.
         */
        public int numDiscarded = 0;
        public final Element root;
        /**
         * head moves destination into each copied element and tail moves it back out, so the two
         * must stay paired.
         */
        public Element destination; // current element to append nodes to

        public CopyVisitor(Element root, Element destination) {
            this.root = root;
            this.destination = destination;
        }

        @Override
        public void head(Node source, int depth) {
            if (source instanceof Element) {
                Element sourceEl = (Element) source;

                // The root gets no special case here. If its tag is safe it is copied as well, and
                // its content nests inside the copy.
                if (whitelist.isSafeTag(sourceEl.X0())) { // safe, clone and copy safe attrs
                	Element meta = createSafeElement(sourceEl);
                	Element destChild = meta.element;
                	destination.F(destChild);

                	numDiscarded += meta.numDiscarded;
                	// Later nodes nest inside the copy until tail for this element climbs back
                	// out.
                	destination = destChild;
                } else if (source != root) { // not a safe tag, but it's not the root either, so toss it
                    numDiscarded++;
                }
            } else if (source instanceof core14_2) {
                // core14_2 nodes are always copied and never counted as discarded.
                core14_2 sourceText = (core14_2) source;
                core14_2 destText = new core14_2(sourceText.E());
                destination.F(destText);
            } else if (source instanceof core6_2 && whitelist.isSafeTag(source.d().core36())) {
                core6_2 sourceComment = (core6_2) source;
                core6_2 commentNode = new core6_2(sourceComment.E());
                destination.F(commentNode);
            } else { // else, we don't care about comments, xml proc instructions, etc
                numDiscarded++;
            }
        }

        @Override
        public void tail(Node source, int depth) {
            // Must accept exactly the elements head copied, or destination climbs too far or too
            // little. head tests X0() while this tests core36().
            if (source instanceof Element && whitelist.isSafeTag(source.core36())) {
                destination = destination.d(); // would have descended, so pop destination stack
            }
        }
    }

    /**
     * Returns how many nodes and attributes were dropped, and 0 means nothing was left out. A kept
     * element with one rejected attribute and one tossed child counts 2.
     */
    public final int copySafeNodes(Element source, Element dest) {
        CopyVisitor vis = new CopyVisitor(source, dest);
        core5_2.core4(vis, source);
        return vis.numDiscarded;
    }

    /**
     * Pairs a copied element with the number of its attributes that were rejected.
     */
    public static class ElementResult {
        public int numDiscarded;
        public Element element;

        public ElementResult(Element element, int numDiscarded){
            this.element = element;
            this.numDiscarded = numDiscarded;
        }
    }

    public final ElementResult createSafeElement(Element sourceEl) {
        String sourceTag = sourceEl.u1();
        Attributes destAttrs = new Attributes();
        Element dest = new Element(Tag.core19(sourceTag), sourceEl.core11(), destAttrs);
        int numDiscarded = 0;

        // Attributes are copied only when isSafeAttribute passes, and each rejection counts.
        for (Attribute sourceAttr : sourceEl.core10()) {
            if (whitelist.isSafeAttribute(sourceTag, sourceEl, sourceAttr))
                destAttrs.e(sourceAttr);
            else {
                numDiscarded++;
            }
        }
        // Enforced attributes are added after filtering, so they bypass isSafeAttribute and never
        // count as discarded.
        Attributes enforcedAttrs = whitelist.getEnforcedAttributes(sourceTag);
        destAttrs.core10(enforcedAttrs);

        return new ElementResult(dest, numDiscarded);
    }
}
