package com.example.aanibrothers.imedia.Pojo;

/**
 * Only the type of the adapters' unused "quotes" field.
 */
public class QuotesItems {
}
