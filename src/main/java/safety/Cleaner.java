package safety;

import java.util.List;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.ParseErrorList;
import org.jsoup.parser.Parser;
import org.jsoup.parser.Tag;
import org.jsoup.safety.Safelist;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

/**
 * The safelist based HTML cleaner. Use to ensure that end-user provided HTML contains only the elements and attributes
 * that you are expecting; no junk, and no cross-site scripting attacks!
 *
 * The HTML cleaner parses the input as HTML and then runs it through a safe-list, so the output HTML can only contain
 * HTML that is allowed by the safelist.
 */
public class Cleaner {
    public Safelist whitelist;

    /**
     * Create a new cleaner, that sanitizes documents using the supplied whitelist.
     * @param whitelist white-list to clean with
     */
    public Cleaner(Safelist whitelist) {
        org.jsoup.helper.Validate.notNull(whitelist);
        this.whitelist = whitelist;
    }

    /**
     * Creates a new, clean document, from the original dirty document, containing only elements allowed by the safelist.
     * The original document is not modified. Only elements from the dirty document's <code>body</code> are used.
     * @param dirtyDocument Untrusted base document to clean.
     * @return cleaned document.
     */
    public Document clean(Document dirtyDocument) {
        org.jsoup.helper.Validate.notNull(dirtyDocument);

        Document clean = Document.createShell(dirtyDocument.baseUri());
        if (dirtyDocument.body() != null) { // frameset documents won't have a body. the clean doc will have empty body.
            copySafeNodes(dirtyDocument.body(), clean.body());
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
        org.jsoup.helper.Validate.notNull(dirtyDocument);

        Document clean = Document.createShell(dirtyDocument.baseUri());
        int numDiscarded = copySafeNodes(dirtyDocument.body(), clean.body());
        return numDiscarded == 0
            && dirtyDocument.head().childNodes().isEmpty(); // because we only look at the body, but we start from a shell, make sure there's nothing in the head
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
        Document clean = Document.createShell("");
        Document dirty = Document.createShell("");
        ParseErrorList errorList = ParseErrorList.tracking(1);
        List<Node> nodes = Parser.parseFragment(bodyHtml, dirty.body(), "", errorList);
        dirty.body().insertChildren(0, nodes);
        int numDiscarded = copySafeNodes(dirty.body(), clean.body());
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
                if (whitelist.isSafeTag(sourceEl.normalName())) { // safe, clone and copy safe attrs
                	ElementResult meta = createSafeElement(sourceEl);
                	Element destChild = meta.element;
                	destination.appendChild(destChild);

                	numDiscarded += meta.numDiscarded;
                	// Later nodes nest inside the copy until tail for this element climbs back
                	// out.
                	destination = destChild;
                } else if (source != root) { // not a safe tag, but it's not the root either, so toss it
                    numDiscarded++;
                }
            } else if (source instanceof TextNode) {
                // TextNode nodes are always copied and never counted as discarded.
                TextNode sourceText = (TextNode) source;
                TextNode destText = new TextNode(sourceText.getWholeText());
                destination.appendChild(destText);
            } else if (source instanceof DataNode && whitelist.isSafeTag(source.parent().nodeName())) {
                DataNode sourceComment = (DataNode) source;
                DataNode commentNode = new DataNode(sourceComment.getWholeData());
                destination.appendChild(commentNode);
            } else { // else, we don't care about comments, xml proc instructions, etc
                numDiscarded++;
            }
        }

        @Override
        public void tail(Node source, int depth) {
            // Must accept exactly the elements head copied, or destination climbs too far or too
            // little. Both head and this test normalName().
            if (source instanceof Element && whitelist.isSafeTag(((Element) source).normalName())) {
                destination = destination.parent(); // would have descended, so pop destination stack
            }
        }
    }

    /**
     * Returns how many nodes and attributes were dropped, and 0 means nothing was left out. A kept
     * element with one rejected attribute and one tossed child counts 2.
     */
    public final int copySafeNodes(Element source, Element dest) {
        CopyVisitor vis = new CopyVisitor(source, dest);
        NodeTraversor.traverse(vis, source);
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
        String sourceTag = sourceEl.tagName();
        Attributes destAttrs = new Attributes();
        Element dest = new Element(Tag.valueOf(sourceTag), sourceEl.baseUri(), destAttrs);
        int numDiscarded = 0;

        // Attributes are copied only when isSafeAttribute passes, and each rejection counts.
        for (Attribute sourceAttr : sourceEl.attributes()) {
            if (whitelist.isSafeAttribute(sourceTag, sourceEl, sourceAttr))
                destAttrs.put(sourceAttr);
            else {
                numDiscarded++;
            }
        }
        // Enforced attributes are added after filtering, so they bypass isSafeAttribute and never
        // count as discarded.
        Attributes enforcedAttrs = whitelist.getEnforcedAttributes(sourceTag);
        destAttrs.addAll(enforcedAttrs);

        return new ElementResult(dest, numDiscarded);
    }
}
