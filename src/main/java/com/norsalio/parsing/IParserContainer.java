/*
 * Contract for a registry that maps XML node names to parsers and dispatches elements to them.
 */
package com.norsalio.parsing;

public interface IParserContainer {
    IParser getParser(SimpleElement simpleElement);
    IParser getParser(String nodeName);
    void registerParser(String nodeName, IParser parser);
    Object parse(SimpleElement simpleElement);
}
