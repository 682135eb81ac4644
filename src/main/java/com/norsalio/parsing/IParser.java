package com.norsalio.parsing;

/**
 * Interface for parsing algorithm implementation depending simple element xml structure.
 * @param <E> return value of parsed element.
 */
public interface IParser<E> {
    /**
     * Parsing algorithm.
     * @param simpleElement simple element to parse.
     * @param container link to parsers container.
     * @return return value of parsed element.
     */
    E parse(SimpleElement simpleElement, IParserContainer container);
}
