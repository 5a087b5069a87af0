/*
 * Gson body for a feedback message. Its fields map to the JSON keys topic, from, text and
 * attachments, with sender serialized under from.
 */
package cz.pelvedex.praguepublictransport.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Feedback {
	@SerializedName("topic")
	private String topic;

	@SerializedName("from")
	private String sender;

	@SerializedName("text")
	private String text;

	@SerializedName("attachments")
	List<FeedbackAttachment> attachments;


	public Feedback(final String topic, final String sender, final String text,
					final List<FeedbackAttachment> attachments) {
		this.topic = topic;
		this.sender = sender;
		this.text = text;
		this.attachments = attachments;
	}
}
