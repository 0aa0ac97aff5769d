/*
 * Streams a WordprocessingML XML string through SAX and collects one pair for each closed w:sdt
 * element: its w:tag value and the text of its runs. parseRun resets the shared fields and starts
 * the parse. startElement, characters and endElement then track the current element, the current
 * run's text and alignment, and the open sdt's pair. Superscript and subscript runs are wrapped in
 * SUP and SUB markers, and the joined text is passed through getHtmlCodeToStr when the sdt closes.
 */
package kr.co.lannevan.docuextracter.sdt.api.dao.xml.parser.handler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kr.co.lannevan.docuextracter.sdt.api.util.XStrHelp;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DocxSdtSaxParsHandler extends DefaultHandler {
    private XStrHelp sH = XStrHelp.getInstance();

    private SAXParserFactory saxParFact = null;
    private SAXParser saxPar = null;
    /**
     * Qualified name of the most recently started element, which characters uses to accept text
     * only inside w:t.
     */
    private String startTagNm = "";
    /**
     * Each entry is a String[2] of tag and text, added in the order the w:sdt elements close.
     */
    private ArrayList sdtInfoList = new ArrayList();
    private String sdtInfo[] = {"", ""};
    private boolean sdtCheck = false;
    private String textVertAlign = "";
    private String textStr = "";

    public DocxSdtSaxParsHandler() {
        try {
            saxParFact = SAXParserFactory.newInstance();
            // Do not resolve external entities or DTDs from the document
            saxParFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxParFact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            saxPar = saxParFact.newSAXParser();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startDocument() {

    }

    public void endDocument() {
    }


    public void startElement(String uri, String name,  String elementNm,  Attributes attrs) throws SAXException {
        try {
            startTagNm = elementNm;

            if (elementNm.equals("w:sdt")) {
                sdtCheck = true;
                // A fresh array for each sdt keeps the pair already stored in the list from being
                // overwritten.
                sdtInfo = new String[]{"", ""};
            }

            if (elementNm.equals("w:tag")) {
                for (int idx = 0; idx < attrs.getLength(); idx++) {
                    if (attrs.getQName(idx).equals("w:val")) {
                        sdtInfo[0] = attrs.getValue(idx);
                    }
                }
            }

            if (elementNm.equals("w:r")) {
                textVertAlign = "";
                textStr = "";
            }

            if (elementNm.equals("w:vertAlign")) {
                for (int idx = 0; idx < attrs.getLength(); idx++) {
                    if (attrs.getQName(idx).equals("w:val")) {
                        textVertAlign = sH.getNullToEmpty(attrs.getValue(idx)).toUpperCase();
                    }
                }

                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void endElement(String uri,  String name, String elementNm) throws SAXException {
        try {
            // Runs outside an sdt are dropped; a run with vertAlign superscript and text 2 appends
            // <SUP>2</SUP> to the text.
            if (sdtCheck && elementNm.equals("w:r")) {
                if (textVertAlign.equals("SUPERSCRIPT")) {
                    sdtInfo[1] += "<SUP>" + textStr + "</SUP>";
                } else if (textVertAlign.equals("SUBSCRIPT")) {
                    sdtInfo[1] += "<SUB>" + textStr + "</SUB>";
                } else {
                    sdtInfo[1] += textStr;
                }

                textVertAlign = "";
                textStr = "";
            }

            if (elementNm.equals("w:sdt")) {
                sdtCheck = false;
                // Decoding happens once per sdt, after all its runs are joined.
                sdtInfo[1] = sH.getHtmlCodeToStr(sdtInfo[1]);
                sdtInfoList.add(sdtInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void characters(char[] str, int start, int len) throws SAXException {
        try {
            if (sdtCheck && startTagNm.equals("w:t")) {
                // The parser may deliver one text node in several chunks
                textStr += new String(str, start, len);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void parseRun(String xmlStr) throws Exception {
        try {
            startTagNm = "";
            // A new list on each call keeps results from an earlier parse out, and a list returned
            // earlier stays as it was.
            sdtInfoList = new ArrayList();
            sdtInfo = new String[]{"", ""};
            textVertAlign = "";
            textStr = "";
            // Exceptions are printed, not rethrown, so the caller gets whatever pairs were
            // collected before a failure.
            saxPar.parse(new InputSource(new ByteArrayInputStream(xmlStr.getBytes("UTF-8"))), this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Meaningful only after parseRun has run.
     */
    public ArrayList getSdtInfoList() {
        return sdtInfoList;
    }
}
