package jp.co.dalvolor.sdk.util;

import java.util.ArrayList;

/**
 * A loaded XML reply (SOAP response or device description): its elements in document order, each
 * with its local name, trimmed text and child elements. XmlLoader fills it.
 */
public class SoapResponseParser {

    private final ArrayList<ElementNode> elements = new ArrayList<ElementNode>();

    /**
     * Elements with the given local name anywhere in the document, in document order, or null when
     * there are none. The mode callers pass does not narrow the search.
     */
    public ArrayList<ElementNode> getElements(int mode, String localName) {
        ArrayList<ElementNode> found = new ArrayList<ElementNode>();
        for (ElementNode each : elements) {
            if (each.element.node.name.equals(localName)) {
                found.add(each);
            }
        }
        return found.size() != 0 ? found : null;
    }

    /**
     * The first direct child of parent with the given local name, or null.
     */
    public ElementNode findChild(ElementNode parent, String name) {
        for (ArrayList<ElementNode> child : parent.children) {
            if (child.get(0).element.node.name.equals(name)) {
                return child.get(0);
            }
        }
        return null;
    }

    void add(ElementNode node) {
        elements.add(node);
    }

    /**
     * One element. children holds one list per direct child element, the child first.
     */
    public static class ElementNode {
        public final Element element = new Element();
        public final ArrayList<ArrayList<ElementNode>> children = new ArrayList<ArrayList<ElementNode>>();
    }

    public static class Element {
        public final Node node = new Node();
    }

    /**
     * name is the local name without prefix; text is the trimmed text, null when there is none.
     */
    public static class Node {
        public String name;
        public String text;
    }
}
