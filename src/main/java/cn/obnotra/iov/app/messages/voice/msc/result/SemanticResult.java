package cn.obnotra.iov.app.messages.voice.msc.result;

/**
 * The common part of the results of speech understanding: the text said, the service that
 * understood it and the operation it asks for.
 */
public class SemanticResult {
    public int rc;
    public String text;
    public String service;
    public String operation;
}
