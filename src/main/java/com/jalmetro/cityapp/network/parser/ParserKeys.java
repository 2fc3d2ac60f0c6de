package com.jalmetro.cityapp.network.parser;

/**
 * Query keys of the paged lists.
 */
public enum ParserKeys {
    offset,
    limit
}
