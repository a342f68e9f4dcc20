// Stand-in for the KLog library's XML printer: indents the XML when it parses, else prints the text.
package printer;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public final class XmlPrinter {
    private XmlPrinter() {
    }

    public static void print(String tag, String xml, String headString) {
        String message = xml;
        if (xml != null) {
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                StringWriter out = new StringWriter();
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
                message = out.toString();
            } catch (Exception e) {
                message = xml;
            }
        }
        LogPrinter.print(2, tag, headString + "\n" + message);
    }
}
