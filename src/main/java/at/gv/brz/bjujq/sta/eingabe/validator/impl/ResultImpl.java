package at.gv.brz.bjujq.sta.eingabe.validator.impl;

import at.gv.brz.bjujq.sta.eingabe.validator.util.ErrorMessageHandler;
import at.gv.justiz.erv.commons.validation.api.Result;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class is used to transport any Fehler-Message.
 *
 */
public class ResultImpl implements Result {

	/**
	 * The Id of the published Rule as shown to the user.
	 */
	private String publisherId;

	/**
	 * The ResultKind of this instance.
	 */
	private ResultKind resultKind;

	/**
	 * The error message or the success message for confirmation.
	 */
	private String message;

	/**
	 * The platform internal Id.
	 */
	private String internalId;

	/**
	 * The parameters needed to create the messages at the end.
	 */
	private String[] errorMessageParams;

	/**
	 * Default Constructor, the result kind is OK.
	 */
	public ResultImpl() {
		super();
		// No message is built, because addErrorMessage only acts on ERROR.
		this.resultKind = ResultKind.OK;
	}

	/**
	 * Constructor that also builds the error message for error results.
	 *
	 * @param publisherIdNew          The publisher id.
	 * @param resultKindNew           .
	 * @param errorMessageParamsNew   The error message parameter
	 */
	public ResultImpl(final String publisherIdNew, final ResultKind resultKindNew,
		final String... errorMessageParamsNew) {
		super();
		this.publisherId = publisherIdNew;
		this.resultKind = resultKindNew;
		// The varargs array is stored without copying. A call without parameters gives an empty
		// array, while an explicit null gives null.
		this.errorMessageParams = errorMessageParamsNew;

		// The message is built from the publisher id at this moment. Changing the id or the
		// parameters later needs another call to addErrorMessage.
		this.addErrorMessage();
	}

	/**
	 * Default getter.
	 *
	 * @return the publisherId
	 */
	public String getPublishedId() {
		return publisherId;
	}

	/**
	 * Default setter.
	 *
	 * @param publisherId the publisherId to set
	 */
	public void setPublisherId(final String publisherId) {
		this.publisherId = publisherId;
	}

	/**
	 * Default getter.
	 *
	 * @return the resultKind
	 */
	public ResultKind getKind() {
		return resultKind;
	}

	/**
	 * Default setter.
	 *
	 * @param resultKind the resultKind to set
	 */
	public void setResultKind(final ResultKind resultKind) {
		// Does not rebuild the message, so call addErrorMessage afterwards if the kind becomes
		// ERROR.
		this.resultKind = resultKind;
	}

	/**
	 * Default getter.
	 *
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Default setter.
	 *
	 * @param message the message to set
	 */
	public void setMessage(final String message) {
		this.message = message;
	}

	/**
	 * Default getter.
	 *
	 * @return the internalId
	 */
	public String getInternalId() {
		return internalId;
	}

	/**
	 * Default setter.
	 *
	 * @param internalId the internalId to set
	 */
	public void setInternalId(final String internalId) {
		this.internalId = internalId;
	}

	/**
	 * This method returns the error message params.
	 *
	 * @return the errorMessageParams
	 */
	public final String[] getErrorMessageParams() {
		if (errorMessageParams != null) {
			return errorMessageParams.clone();
		}

		return null;
	}

	/**
	 * This method sets the error message params.
	 *
	 * @param errorMessageParamsNew the errorMessageParams to set
	 */
	public void setErrorMessageParams(final String... errorMessageParamsNew) {
		// Stores the array itself and does not rebuild the message.
		this.errorMessageParams = errorMessageParamsNew;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	/**
	 * Sets the error message for the publisher id and the error message params,
	 * if this is an error result.
	 */
	public void addErrorMessage() {

		if (ResultKind.ERROR == this.resultKind) {
			// For any other kind the message is left unchanged, so a result switched away from
			// ERROR keeps its old text.
			this.message = ErrorMessageHandler.getMessage(this.publisherId, this.errorMessageParams);
		}
	}

}
