/* Plain stand-in for the security engine's error-text table (com.velrolor.SecurityEngineExceptionData):
   init(InputStream) loads the catalogue (asset ErrorMsg.xml) through the project's SAXErrorService;
   SecurityEngineException asks it for the text of a status code ("" when the code is unknown). */
package com.velrolor;

import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SecurityEngineExceptionData {
    private static final SecurityEngineExceptionData INSTANCE = new SecurityEngineExceptionData();
    private final Map<Integer, ErrorMsg> table = new HashMap<>();

    public static SecurityEngineExceptionData getInstance() { return INSTANCE; }

    public synchronized void init(InputStream in) {
        table.clear();
        try {
            byte[] xml = readAll(in);
            List<ErrorMsg> errors = SAXErrorService.getErrors(new ByteArrayInputStream(xml));
            // SAXErrorService matches element local names with a parser that is not namespace-aware;
            // parsers that leave local names empty (the JVM's) yield nothing, so read the same elements here.
            if (errors == null || errors.isEmpty()) errors = readWithDom(xml);
            for (ErrorMsg e : errors) {
                try { table.put(Integer.parseInt(e.getErrorCode()), e); } catch (NumberFormatException ignored) { }
            }
        } catch (Exception e) {
            Log.e("SecurityEngine", "error catalogue not loaded", e);
        }
    }

    public synchronized String getChineseDesc(int code) {
        ErrorMsg e = table.get(code);
        if (e == null) return "";
        String text = e.getErrorChinese().isEmpty() ? e.getErrorChineseDesc() : e.getErrorChinese();
        return text.isEmpty() ? "" : code + " " + text;
    }

    public synchronized String getEnglisDesc(int code) {
        ErrorMsg e = table.get(code);
        return e == null || e.getErrorEnglish().isEmpty() ? "" : code + " " + e.getErrorEnglish();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static List<ErrorMsg> readWithDom(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setExpandEntityReferences(false);
        NodeList nodes = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getElementsByTagName("Error");
        List<ErrorMsg> list = new java.util.ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element el = (Element) nodes.item(i);
            ErrorMsg e = new ErrorMsg();
            e.setErrorCode(child(el, "item"));
            e.setErrorChinese(child(el, "ch-zn"));
            e.setErrorEnglish(child(el, "en"));
            e.setErrorChineseDesc(child(el, "ch-zn-desc"));
            list.add(e);
        }
        return list;
    }

    private static String child(Element el, String tag) {
        NodeList n = el.getElementsByTagName(tag);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent();
    }
}
