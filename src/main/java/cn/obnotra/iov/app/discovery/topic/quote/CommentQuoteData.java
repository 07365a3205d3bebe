package cn.obnotra.iov.app.discovery.topic.quote;

import java.io.Serializable;

/**
 * A quote attached to a topic or comment (passed between screens in intents, sent to and read from
 * the server): its kind ("view" shared content, "start_pk" a PK challenge), the text shown for it,
 * an optional picture, and what it points at.
 */
public class CommentQuoteData implements Serializable {

    public String type;
    public String des;
    public String img;
    public QuoteData data = new QuoteData();

    /**
     * What the quote points at: its kind ("historical_track", "merge_track", "loc", "condition",
     * "violation", "report", "pk_result", "topic", "activity", ... or the PK type of a challenge),
     * the link that opens it, the quoted topic, and for a PK challenge the car and PK batch.
     */
    public static class QuoteData implements Serializable {
        public String type;
        public String url;
        public Cnt cnt;
        public String cid;
        public String pkbatch;
    }
}
