// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// JsonReader: JSON (also unquoted names/strings, // and /* */ comments) to a JsonValue tree; aa on bad input.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public class JsonReader {
    private String s;
    private int p;

    public JsonValue parse(String json) {
        if (json == null) throw new aa("json cannot be null.");
        s = json;
        p = 0;
        try {
            JsonValue v = value();
            if (skip() < s.length()) throw err("Unexpected trailing input");
            return v;
        } catch (RuntimeException e) {
            throw e instanceof aa ? e : new aa("Error parsing JSON at " + p + ": " + e.getMessage(), e);
        }
    }

    private aa err(String what) { return new aa(what + " at " + p + " in: " + s); }

    private int skip() {
        while (p < s.length()) {
            char c = s.charAt(p);
            if (Character.isWhitespace(c)) p++;
            else if (s.startsWith("//", p)) { int e = s.indexOf('\n', p); p = e < 0 ? s.length() : e; }
            else if (s.startsWith("/*", p)) { int e = s.indexOf("*/", p + 2); if (e < 0) throw err("Unclosed comment"); p = e + 2; }
            else break;
        }
        return p;
    }

    private JsonValue value() {
        if (skip() >= s.length()) throw err("Unexpected end");
        char c = s.charAt(p);
        if (c == '{' || c == '[') {
            char close = c == '{' ? '}' : ']';
            p++;
            ArrayList<JsonValue> kids = new ArrayList<>();
            while (true) {
                if (skip() < s.length() && s.charAt(p) == close) { p++; break; }
                String name = null;
                if (c == '{') {
                    skip();
                    name = s.charAt(p) == '"' ? string() : word();
                    if (skip() >= s.length() || s.charAt(p++) != ':') throw err("Expected ':'");
                }
                JsonValue v = value();
                v.name = name;
                kids.add(v);
                if (skip() < s.length() && s.charAt(p) == ',') p++;
                else if (p < s.length() && s.charAt(p) == close) { p++; break; }
                else if (p >= s.length()) throw err("Unexpected end");
            }
            return new JsonValue(c == '{', kids);
        }
        if (c == '"') return new JsonValue(string());
        String w = word();
        if (w.isEmpty()) throw err("Unexpected '" + c + "'");
        switch (w) {
            case "true": return new JsonValue(true);
            case "false": return new JsonValue(false);
            case "null": return new JsonValue((Object) null);
        }
        if (w.matches("-?\\d+")) try { return new JsonValue(Long.parseLong(w)); } catch (NumberFormatException e) { }
        if (w.matches("-?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?|-?Infinity|NaN")) return new JsonValue(Double.parseDouble(w));
        return new JsonValue(w);
    }

    private String word() {
        int start = p;
        while (p < s.length() && ",:{}[]\"".indexOf(s.charAt(p)) < 0 && s.charAt(p) != '\n' && s.charAt(p) != '\r') p++;
        return s.substring(start, p).trim();
    }

    private String string() {
        StringBuilder b = new StringBuilder();
        p++;
        while (true) {
            if (p >= s.length()) throw err("Unclosed string");
            char c = s.charAt(p++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(p++);
            switch (e) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'b' -> b.append('\b');
                case 'f' -> b.append('\f');
                case 'u' -> { b.append((char) Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; }
                default -> b.append(e);
            }
        }
    }
}
