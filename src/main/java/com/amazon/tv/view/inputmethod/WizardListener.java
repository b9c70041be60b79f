package com.amazon.tv.view.inputmethod;

/**
 * The listener that is called when the following action occurs for each
 * individual WizardField.
 * 
 * 1) Form submission. 2) Cancellation of form. 3) Specific WizardField
 * validation
 */
public interface WizardListener {

	/** Perform post cancel form action */
	void cancelForm();

	/**
	 * Retrieve the erroneous field in the Wizard.
	 * 
	 * @return The Wizard field that caused error in submission
	 */
	WizardField getSubmitErrorField();

	/**
	 * Retrieve the error message related to form submission.
	 * 
	 * @return The message describing error in validity of submit state.
	 */
	String getSubmitErrorMessage();

	/**
	 * Retrieve the error message related to validation of a particular Wizard
	 * field.
	 * 
	 * @param field
	 *            of which validation error is requested
	 * @return The error message describing validation error
	 */
	String getValidateErrorMessage(WizardField field);

	/**
	 * This is called when the form is submitted.
	 * 
	 * @return The boolean that indicates, if the submission is successful
	 */
	boolean submitForm();

	/**
	 * Validate the given field to check whether the field is valid or not.
	 * 
	 * @param field
	 *            The Wizard field to be validated
	 * @return True if field validation is successful, else false.
	 */
	boolean validateField(WizardField field);

}
