package com.alviRel.haystack.model;

import android.text.TextUtils;

import com.alviRel.haystack.data.VCard;
import com.alviRel.haystack.services.scan.Abbyy;
import app.util2.CollectionUtils;
import com.alviRel.haystack.utils.GeneralUtils;

import java.io.Serializable;
import java.util.Collection;

/**
 * Candidate info item 
 */
public class CandidateItem implements Serializable {
	/**
	 * Candidate vCard builder 
	 */
	public static class Builder {
		private long itemId;
		private String sourceId;
		private String[] languages;
		private String confirmedEmail;
		private String vCard;
		private String language;
		private String source;

		public CandidateItem build() {
			return new CandidateItem(this);
		}

		public Builder setConfirmedEmail(String confirmedEmail) {
			this.confirmedEmail = confirmedEmail;
			return this;
		}

		public Builder setLanguages(String[] languages) {
			this.languages = languages;
			return this;
		}

		public Builder setSource(String source) {
			this.source = source;
			return this;
		}

		public Builder setSourceId(String sourceId) {
			this.sourceId = sourceId;
			return this;
		}

		public Builder setItemId(long itemId) {
			this.itemId = itemId;
			return this;
		}

		public Builder setLanguage(String language) {
			this.language = language;
			return this;
		}

		public Builder setVCard(String vCard) {
			this.vCard = vCard;
			return this;
		}

		static long getItemId(Builder builder) {
			return builder.itemId;
		}

		static String getLanguage(Builder builder) {
			return builder.language;
		}

		static String getVCard(Builder builder) {
			return builder.vCard;
		}

		static String getConfirmedEmail(Builder builder) {
			return builder.confirmedEmail;
		}

		static String[] getLanguages(Builder builder) {
			return builder.languages;
		}

		static String getSource(Builder builder) {
			return builder.source;
		}

		static String getSourceId(Builder builder) {
			return builder.sourceId;
		}
	}

	/**
	 * Changing this breaks reading of instances that were serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * -1 marks an item without an id yet. See isValid.
	 */
	private long itemId = -1L;
	private String sourceId = null;
	private String language = null;
	private String source;
	private String[] languages;
	private String confirmedEmail;
	private String parsedEmail;
	private String vCard;


    /**
     * Creates candidate info
     * @param languages - languages to scan
     * @param language - main language
     * @param source - candidate info source
     */
    public CandidateItem(String[] languages, String language, String source) {
        this.languages = languages;
        this.language = language;
		this.source = source;
	}

	public void setConfirmedEmail(String confirmedEmail) {
		this.confirmedEmail = GeneralUtils.checkNotNull(confirmedEmail, "Confirmed email cannot be null");
		// Without a vCard, only the field is stored.
		if (vCard == null) {
			return;
		}

		if (TextUtils.isEmpty(parsedEmail)) {
			int secondIndex = vCard.lastIndexOf("\nEND:VCARD");
			// If the marker is not found (-1) or sits at the very start (0), the vCard is left
			// unchanged.
			if (secondIndex <= 0) {
				return;
			}

			String email = String.format("\nEMAIL;CHARSET=utf-8:%s", confirmedEmail);
			vCard = new StringBuilder(vCard).insert(secondIndex, email).toString();
			parsedEmail = confirmedEmail;
		} else if (!parsedEmail.equalsIgnoreCase(confirmedEmail)) {
			// Every literal occurrence of the parsed email is replaced, not just the EMAIL line,
			// and parsedEmail then follows the new value. A difference in case alone leaves the card
			// alone.
			vCard = vCard.replace(parsedEmail, confirmedEmail);
			parsedEmail = confirmedEmail;
		}
	}

	/**
	 * Resets email
	 */
	public void clearEmail() {
		confirmedEmail = null;
		parsedEmail = null;

		if (vCard == null) {
			return;
		}

		VCard card = new VCard(vCard);
		// Every EMAIL property goes, including any the parser did not pick up.
		card.removeProperties("EMAIL");
		vCard = card.toString();
	}

	/**
	 * Creates candidate info from vcard string
     * @param source - source of the scan
     */
    public CandidateItem(String vCard, String source) {
		this.source = source;
		// setVCard must run first so that parsedEmail is known.
		setVCard(vCard);
		// With a parsed email, that email becomes the confirmed one and the card stays unchanged.
		// Without one, any EMAIL lines are removed.
		if (TextUtils.isEmpty(parsedEmail)) {
			clearEmail();
		} else {
			setConfirmedEmail(parsedEmail);
		}
	}

	/**
	 * Creates candidate info
	 */
	public CandidateItem(Builder builder) {
		this.itemId = Builder.getItemId(builder);
		this.sourceId = Builder.getSourceId(builder);
		this.languages = Builder.getLanguages(builder);
		this.confirmedEmail = Builder.getConfirmedEmail(builder);
		this.language = Builder.getLanguage(builder);
		this.source = Builder.getSource(builder);
		// The vCard has to be set before the email step, which compares against parsedEmail.
		setVCard(Builder.getVCard(builder));

		// A confirmed email from the builder replaces or adds to the card's email. Otherwise all
		// emails are removed.
		if (confirmedEmail != null) {
			setConfirmedEmail(confirmedEmail);
		} else {
			clearEmail();
		}
	}

    public String getConfirmedEmail() {
        return confirmedEmail;
    }

    public String getParsedEmail() {
        return parsedEmail;
    }

    /**
	 * Source of the scan
     */
    public String getSource() {
		return source == null ? "unknown" : source;
	}

	/**
	 * Get item id
     */
	public long getItemId() {
		return itemId;
	}

	/**
	 * Get all languages to recognize from
     */
	public String[] getLanguages() {
		return languages;
	}

	/**
	 * Get main language to recognize from
     */
	public String getLanguage() {
		return language;
	}

	/**
	 * Set scan language code
     */
	public void setLanguage(String language) {
		GeneralUtils.checkArgument(!TextUtils.isEmpty(language), "language must not be empty");
		// The language can be set only once, and constructors that pass a language also lock it.
		if (this.language != null) {
			throw new IllegalStateException("scan language cannot be changed once set.");
		} else {
			this.language = language;
		}
	}
	
	/**
	 * Set all languages to scan 
     */
	public void setLanguages(Collection<String> languages) {
		GeneralUtils.checkArgument(!CollectionUtils.isEmpty(languages), "languages can not be null or empty");
		// The main language is left as it is.
		this.languages = languages.toArray(new String[languages.size()]);
	}
	
	/**
	 * Update itemId once this item created
     */
	public void setItemId(long itemId) {
		// Allowed only while itemId <= 0. Items built by the Builder start at 0 unless its
		// setItemId was called.
		if (isValid()) {
			throw new IllegalStateException("Cannot update itemId when it is already valid");
		}
		this.itemId = itemId;
	}

	public String getVCard() {
		return vCard;
	}

	public void setVCard(String vCard) {
		// Only the presence of both markers is checked, not their order.
		if (vCard == null || !vCard.contains("BEGIN:VCARD") || !vCard.contains("END:VCARD")) {
			this.vCard = "BEGIN:VCARD\nVERSION:2.1\nEND:VCARD";
		} else {
			this.vCard = vCard;
		}

		// Recomputed on every call, so it follows the current vCard.
		parsedEmail = Abbyy.extractEmail(this.vCard);
	}

	/**
	 * Check candidate has a positive item id
     */
	public boolean isValid() {
		// Both 0 and the default -1 count as invalid.
		return (itemId > 0L);
	}
	
}
