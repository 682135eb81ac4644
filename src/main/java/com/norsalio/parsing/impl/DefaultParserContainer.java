/*
 * Holds parsers keyed by XML node name and sends each element to the parser registered for its
 * name. The container passes itself along, so a parser can hand child elements back to parse. Each
 * name must be registered before an element with that name is parsed.
 */
package com.norsalio.parsing.impl;

import com.norsalio.parsing.IParser;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;

import java.util.HashMap;
import java.util.Map;

public class DefaultParserContainer implements IParserContainer {
    private Map<String, IParser> parserMap;

    public DefaultParserContainer() {
        parserMap = new HashMap<String, IParser>();
    }

    @Override
    public IParser getParser(SimpleElement simpleElement) {
        return getParser(simpleElement.getName());
    }

    @Override
    public IParser getParser(String nodeName) {
        IParser parser = parserMap.get(nodeName);
        // An unknown name fails at once with a RuntimeException instead of returning null.
        if (parser == null) {
            throw new RuntimeException("Pacer for '" + nodeName + "' isn't exist.");
        }

        return parser;
    }

    @Override
    public void registerParser(String nodeName, IParser parser) {
        // A duplicate name is rejected, so a registration never silently replaces an earlier
        // parser.
        if (parserMap.containsKey(nodeName)) {
            throw new RuntimeException("Pacer for '" + nodeName + "' is already exist.");
        }

        parserMap.put(nodeName, parser);
    }

    @Override
    public Object parse(SimpleElement simpleElement) {
        return getParser(simpleElement).parse(simpleElement, this);
    }
}
