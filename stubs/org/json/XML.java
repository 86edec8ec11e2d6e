// Stand-in for org.json's XML converter (not part of Android's org.json): turns an XML document
// into a JSONObject. Each element becomes a key of its parent; an element seen more than once
// under one parent becomes a JSONArray; attributes become keys; an element with only text maps
// to that text, and text beside child elements goes under "content". Values stay strings.
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

public class XML {

    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject root = new JSONObject();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(string));
            Deque<JSONObject> objects = new ArrayDeque<>();
            Deque<StringBuilder> texts = new ArrayDeque<>();
            objects.push(root);
            texts.push(new StringBuilder());
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    JSONObject element = new JSONObject();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    objects.push(element);
                    texts.push(new StringBuilder());
                } else if (event == XmlPullParser.TEXT) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    JSONObject element = objects.pop();
                    String text = texts.pop().toString().trim();
                    Object value = element;
                    if (element.length() == 0) {
                        value = text;
                    } else if (!text.isEmpty()) {
                        element.put("content", text);
                    }
                    JSONObject parent = objects.peek();
                    String name = parser.getName();
                    Object existing = parent.opt(name);
                    if (existing == null) {
                        parent.put(name, value);
                    } else if (existing instanceof JSONArray) {
                        ((JSONArray) existing).put(value);
                    } else {
                        JSONArray array = new JSONArray();
                        array.put(existing);
                        array.put(value);
                        parent.put(name, array);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException("not an XML document: " + e.getMessage());
        }
        return root;
    }
}
