package com.amazon.tv.view.inputmethod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.uilibrary.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class that implements Wizard. It renders the Wizard and associated data
 * in the interface. This class is also responsible for validation of the input
 * field upon key action/completion.
 */
public class WizardForm implements TextView.OnEditorActionListener {

	/** This holds the application context */
	private final Context mContext;

	/** The main Wizard container */
	private final ViewGroup mContainer;

	/** The map of Wizard fields */
	private final HashMap mFieldsMap;

	/** The audio manager */
	private LauncherAudioManager mAudioManager;

	/** The default action label */
	private String mDefaultActionLabel = null;

	/** This holds the back label of the first input field */
	private final String mFirstBackButtonLabel;

	/** This holds the head/ first Wizard field. */
	private WizardField mHeadField;

	/** This holds the reference to current active field. */
	private WizardField mCurrentField;

	/** This holds the reference to the WizardListener. */
	private WizardListener mWizardListener;

	/** boolean to check if form is visible or not */
	private boolean mFormVisible = false;

	/**
	 * Constructor
	 * 
	 * @param inputContainer
	 *            The container of the wizard form
	 * @param context
	 *            The application context
	 */
	public WizardForm(ViewGroup inputContainer, Context context) {
		mContext = context;
		mContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.wizard_container, inputContainer, false);
		// The container is added at zero width and height and kept GONE until shown, so its
		// EditTexts exist only as focus and input targets; what they show is passed to the IME
		// through their input extras.
		inputContainer.addView(mContainer, 0, 0);
		mContainer.setVisibility(View.GONE);
		mFirstBackButtonLabel = context.getResources().getString(R.string.key_label_first_back);

		mFieldsMap = new HashMap();
	}

	/**
	 * Method to check whether to submit the current field or not based on
	 * validation. If current field is invalid, then that field will be made
	 * active and error message will be shown.
	 * 
	 * @param field
	 *            The current active Wizard field
	 * @return true if validation is successful else false
	 */
	private boolean checkSubmit(WizardField field) {
		boolean isSuccess = true;
		if (getWizardListener() != null) {
			isSuccess = getWizardListener().submitForm();
			if (!isSuccess) {
				mAudioManager.playErrorSound();
				WizardField errField = getWizardListener().getSubmitErrorField();
				TextView errEditText;
				// The listener's error field is used only if its view belongs to this form.
				// Otherwise the error goes on the current field.
				if (errField != null && errField.getInputField() != null && mFieldsMap.containsKey(errField.getInputField())) {
					errEditText = errField.getInputField();
				} else {
					errEditText = field.getInputField();
					errField = field;
				}
				errEditText.getInputExtras(true).putString("errorMessage",
						getWizardListener().getSubmitErrorMessage());
				// Reapplies extras and restarts input so the IME shows the error message.
				restartEditor(errField);
			}

		}
		return isSuccess;
	}

	/**
	 * Validation of the current field
	 * 
	 * @param field
	 *            The current active Wizard field.
	 * @return true if validation is successful else false
	 */
	private boolean checkValidation(WizardField field) {
		boolean isValid = true;
		if (getWizardListener() != null) {
			TextView v = field.getInputField();
			Bundle extras = v.getInputExtras(true);
			isValid = getWizardListener().validateField(field);
			if (!isValid) {
				mAudioManager.playErrorSound();
				extras.putString("errorMessage", getWizardListener().getValidateErrorMessage(field));
				// Restart input so the IME picks up the changed extras
				((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).restartInput(v);
			}
		}
		return isValid;
	}

	private void clearFields() {
		for (Iterator<WizardField> it = mFieldsMap.values().iterator(); it.hasNext();) {
			WizardField field = it.next();
			field.setVisited(false);
			// Dropping the view lets createInputField build a fresh one, because it only creates a
			// view when none is set.
			field.setInputField(null);
		}
		mContainer.removeAllViews();
		mFieldsMap.clear();
	}

	private void clearVisitedFields() {
		// Clear the visited flag of all fields
		for (Iterator<WizardField> it = mFieldsMap.values().iterator(); it.hasNext();) {
			it.next().setVisited(false);
		}
	}

	private void createInputField(WizardField field) {
		// A view is made once per field, even when the field is reached through several links.
		if (field.getInputField() == null) {
			EditText v = new EditText(mContext);
			v.setOnEditorActionListener(this);
			v.setInputType(field.getInputType());
			TextWatcher txtWatcher = field.getTextWatcher();
			if (txtWatcher != null) {
				v.addTextChangedListener(txtWatcher);
			}
			// The map is keyed by view so onEditorAction can find the field from the callback's
			// view.
			mFieldsMap.put(v, field);
			mContainer.addView(v);
			field.setInputField(v);
		}
	}

	/**
	 * Visited flags stop fields reached through several links, or through cycles, from being
	 * defined twice. The caller clears them afterwards.
	 */
	private void defineField(WizardField field) {
		// Create the input field, set its extras and recurse into linked fields
		createInputField(field);
		redefineFieldExtras(field);
		field.setVisited(true);
		if (field.getNextField() != null && !field.getNextField().isVisited()) {
			defineField(field.getNextField());
		}
		if (field.getAdvanceField() != null && !field.getAdvanceField().isVisited()) {
			defineField(field.getAdvanceField());
		}
		for (int i = 0, l = field.getOptionsCount(); i < l; i++) {
			WizardField optionField = field.getOptionNextField(i);
			if (optionField != null && !optionField.isVisited()) {
				defineField(optionField);
			}
		}

	}

	/**
	 * Recursively walks back through the back fields and sets each field's
	 * number and the field count.
	 */
	private int defineLookBackFieldNumbers(WizardField field, int iCount) {
		field.setVisited(true);
		int iCountHere = iCount;
		// The walk back stops at the head even if it has a back field. Visited flags stop it
		// looping on a cycle of back links.
		if (field.getBackField() != null && field != mHeadField && !field.getBackField().isVisited()) {
			iCountHere = defineLookBackFieldNumbers(field.getBackField(), iCount + 1);
		}
		Bundle extras = field.getInputField().getInputExtras(true);
		if (extras != null) {
			extras.putInt("fieldCount", iCountHere);
			// iCountHere is the depth reached at the head, so the head gets number 1. For example,
			// with last, middle and head at iCount 1, 2 and 3, all get count 3 and numbers 3, 2
			// and 1.
			extras.putInt("fieldNumber", iCountHere - iCount + 1);
		}
		return iCountHere;
	}

	/**
	 * Walks forward along the chosen path to its last field, then numbers backward from there.
	 * Visited flags are cleared afterwards so the next walk starts fresh.
	 */
	private void defineLookBackFieldNumbers(WizardField field) {
		field.setVisited(true);
		int optionCount = field.getOptionsCount();
		// Get the next field to active in option data
		WizardField nextField = null;
		if (field.getType() == 9) {
			// For a type 9 field the current option's next field is followed first, then the first
			// option that has one.
			nextField = field.getOptionNextField(field.getCurrentOption());
			if (nextField == null) {
				for (int orderLevel = 0; orderLevel < optionCount && nextField == null; orderLevel++) {
					nextField = field.getOptionNextField(orderLevel);
				}
			}
		}
		if (nextField == null) {
			// Otherwise fall back to the regular next field
			nextField = field.getNextField();
		}
		if (nextField != null && field != nextField && !nextField.isVisited()) {
			defineLookBackFieldNumbers(nextField);
		} else {
			// No next field set, So this is the last field
			clearVisitedFields();
			defineLookBackFieldNumbers(field, 1);
		}
		clearVisitedFields();
	}

	/**
	 * Numbers the given next field and returns the updated field count.
	 */
	private int defineNextFieldNumber(WizardField nextField, int iCurrentOrderLevel, int iMax) {
		// Check the number of next field
		if (nextField != null) {
			if (nextField.isVisited()) {
				iMax = getVisitedFieldCountNumbers(nextField, iCurrentOrderLevel, iMax);
			} else {
				int iMaxNext = generateFieldNumbers(nextField, iCurrentOrderLevel + 1);
				// Only the first branch that extends the count sets it. Later branches are
				// numbered but never change iMax, even when they are longer.
				if (iCurrentOrderLevel == iMax) {
					iMax = iMaxNext;
				}
			}
		}
		return iMax;
	}

	private int getVisitedFieldCountNumbers(WizardField nextField, int iCurrentOrderLevel, int iMax) {
		int iMaxNext = iMax;
		// Only applies while no earlier branch has raised iMax, so the first branch to resolve the
		// count wins.
		if (iCurrentOrderLevel >= iMax && nextField != null && nextField.getInputField() != null) {
			Bundle extras = nextField.getInputField().getInputExtras(true);
			if (extras != null) {
				int iFieldNumber = extras.getInt("fieldNumber", 0);
				int iFieldCount = extras.getInt("fieldCount", 0);
				if (iFieldNumber > 0 && iFieldCount > 0) {
					// A field already numbered by another path keeps its own position, so the
					// count becomes this level plus the fields left after it. For example, at
					// level 3, with a next field numbered 2 of 5, the count is 3 + (5 - 2) + 1 =
					// 7.
					iMaxNext = iCurrentOrderLevel + (iFieldCount - iFieldNumber) + 1;
				}
			}
		}
		return iMaxNext;
	}

	/**
	 * Set the attributes to the input field.
	 * 
	 * @param field
	 *            The current active field.
	 */
	private void redefineFieldExtras(WizardField field) {
		// Extras are only rewritten for fields flagged as modified.
		if (field.isModified()) {
			TextView v = field.getInputField();
			if (v != null) {
				// Read-only field
				if (field.getType() == 10) {
					v.setText(field.getValue());
				}
				Bundle extras = v.getInputExtras(true);
				if (extras != null) {
					extras.putString("labelIcon", field.getInputExtraIcon());
					extras.putInt("minimumCharCount", field.getMinimumCharacters());
					extras.putInt("maximumCharCount", field.getMaximumCharacters());
					extras.putString("label", field.getLabel());
					extras.putByteArray("imageBytes", field.getImageBytes());
					extras.putString("description", field.getDescription());
					extras.putString("hint", field.getHint());
					extras.putBoolean("hideFieldNumber", field.getHideFieldNumber());
					extras.putString("imagePackageName", field.getImagePackageName());
					extras.putInt("imageId", field.getImageId());

					switch (field.getType()) {
					case 8:
						extras.putString("keyboardType", LayoutType.IP.toString());
						break;
					case 6:
						extras.putString("keyboardType", LayoutType.NUMERIC.toString());
						break;
					case 7:
						extras.putString("keyboardType", LayoutType.SECRET_NUMBER.toString());
						break;
					case 12:
						extras.putString("datePattern", field.getDatePattern());
						extras.putBooleanArray("enablePicker", field.getEnablePickers());
						extras.putStringArray("pickerTitle", field.getPickerTitles());
						extras.putBoolean("is24HourView", field.getIs24HourView());

						Date[] initialDates = field.getInitialDates();
						long[] timeRanges = null;
						// A null list still overwrites initialDates, while dateRanges is only
						// written when non-empty, so older ranges stay in the extras.
						if (initialDates == null) {
							timeRanges = null;
						} else {
							timeRanges = new long[initialDates.length];
							for (int i = 0; i < initialDates.length; i++) {
								timeRanges[i] = initialDates[i].getTime();
							}
						}

						extras.putLongArray("initialDates", timeRanges);

						Date[] dates = field.getDateRanges();
						if (dates != null && dates.length > 0) {
							long[] ranges = new long[dates.length];
							for (int i = 0; i < dates.length; i++) {
								ranges[i] = dates[i].getTime();
							}
							extras.putLongArray("dateRanges", ranges);
						}
						extras.putString("keyboardType", LayoutType.DATE_TIME_PICKER.toString());
						// falls through to set the options
					case 9:
						if (field.getOptions() != null) {
							// set options to controller
							extras.putStringArray("options", field.getOptions());
						}
						break;
					case 10:
						extras.putString("keyboardType", LayoutType.READ_ONLY.toString());
						break;
					case 11:
						extras.putString("keyboardType", LayoutType.INFORMATION.toString());
						break;
					}
					// Special attention to back field
					if (field.getBackField() == null || field == mHeadField) {
						extras.putString("backLabel", mFirstBackButtonLabel);
					} else {
						extras.remove("backLabel");
					}

					// Special attention to next field
					boolean hasNext = false;
					if (field.getType() == 9 && field.getOptions() != null) {
						int optionCount = field.getOptionsCount();
						for (int orderLevel = 0; orderLevel < optionCount && !hasNext; orderLevel++) {
							if (field.getOptionNextField(orderLevel) != null) {
								hasNext = true;
							}
						}
					}

					// Only a field with no next or option field shows the default action label.
					// The action there saves and submits.
					if (hasNext || field.getNextField() != null) {
						extras.remove("nextLabel");
					} else {
						extras.putString("nextLabel", mDefaultActionLabel);
					}

					// Special attention to advanced field
					if (field.getAdvanceField() != null) {
						extras.putBoolean("advanceVisible", true);
					} else {
						extras.putBoolean("advanceVisible", false);
					}
				}
			}
		}
	}

	private void resetInputFields() {
		for (Iterator it = mFieldsMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			TextView v = (TextView) entry.getKey();
			WizardField wizField = (WizardField) entry.getValue();
			v.setText(wizField.getValue());
		}
	}

	private void restartEditor(WizardField field) {
		EditText v = null;
		if (field != null) {
			v = field.getInputField();
		}
		if (v != null) {
			redefineFieldExtras(field);
			v.setInputType(field.getInputType());
			v.requestFocus();
			// getCurrentValue must not be null here.
			v.setSelection(field.getCurrentValue().length());
			((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).restartInput(v);
			mCurrentField = field;
			// Must follow setting mCurrentField, which the broadcast reads.
			sendBroadcastIfPasswordField();
		}
	}

	/**
	 * Save current values of all the fields to the instance variable
	 */
	private void saveInputFields() {
		for (Iterator it = mFieldsMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			TextView v = (TextView) entry.getKey();
			WizardField wizField = (WizardField) entry.getValue();
			wizField.setValue(v.getText().toString());
		}
	}

	/**
	 * Sends a broadcast if the current active field is a password field.
	 */
	private void sendBroadcastIfPasswordField() {
		// The broadcast goes only to one package and to receivers holding the permission.
		if (mCurrentField.getType() == 1 || mCurrentField.getType() == 5) {
			// Activate password broadcast
			Intent intent = new Intent("com.amazon.tv.ime.PASSWORD_FIELD_FOCUSED");
			intent.setPackage("com.amazon.ods.kindleconnect");
			mContext.sendBroadcast(intent, "com.amazon.tv.ime.permission.PASSWORD_FIELD_FOCUSED");
		}
	}

	/**
	 * Generate the field number for current field and the fields reachable
	 * from it.
	 * 
	 * @param field
	 *            this is the current active field
	 * @param iOrderLevel
	 *            this is the order level of current field
	 * @return The field count
	 */
	public int generateFieldNumbers(WizardField field, int iOrderLevel) {
		field.setVisited(true);
		int iMax = iOrderLevel;
		if (field.getType() == 9) {
			int optionCount = field.getOptionsCount();
			for (int orderLevel = 0; orderLevel < optionCount; orderLevel++) {
				WizardField optionField = field.getOptionNextField(orderLevel);
				iMax = defineNextFieldNumber(optionField, iOrderLevel, iMax);
			}
		} else {
			iMax = iOrderLevel;
		}
		// Check the number of next field
		iMax = defineNextFieldNumber(field.getNextField(), iOrderLevel, iMax);
		Bundle extras = field.getInputField().getInputExtras(true);
		if (extras != null) {
			extras.putInt("fieldNumber", iOrderLevel);
			extras.putInt("fieldCount", iMax);
		}
		// The advance field is numbered one level deeper but does not count toward iMax.
		if (field.getAdvanceField() != null && !field.getAdvanceField().isVisited()) {
			generateFieldNumbers(field.getAdvanceField(), iOrderLevel + 1);
		}

		return iMax;
	}

	/**
	 * Gets the implemented WizardListener object instance.
	 * 
	 * @return The WizardListener object
	 */
	public WizardListener getWizardListener() {
		return mWizardListener;
	}

	/**
	 * Hide the Wizard if currently displayed.
	 */
	public void hideWizard() {
		mContainer.setVisibility(View.GONE);

		// Audio is only released when a current field with a view exists.
		if (mCurrentField != null && mCurrentField.getInputField() != null) {

			((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					mCurrentField.getInputField().getWindowToken(), 0);
			if (mAudioManager != null) {
				mAudioManager.cleanupAudioContext();
				mAudioManager = null;
			}
		}
		mFormVisible = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android .widget.TextView, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		if (mFieldsMap.containsKey(view)) {
			WizardField field = (WizardField) mFieldsMap.get(view);
			TextView v = field.getInputField();
			Bundle extras = v.getInputExtras(true);
			if (extras != null) {
				WizardField nextField = null;
				switch (actionId) {
				case EditorInfo.IME_ACTION_UNSPECIFIED:
					if (checkValidation(field)) {
						// Linking back lets PREVIOUS return to this field.
						if (field.getAdvanceField() != null) {
							nextField = field.getAdvanceField();
							nextField.setBackField(field);
							// clear all visited label
							defineLookBackFieldNumbers(nextField);
							// Active the view
							restartEditor(nextField);
						}
					}
					break;
				case EditorInfo.IME_ACTION_PREVIOUS:
					if (field.getBackField() != null && field != mHeadField) {
						extras.putString("errorMessage", ""); // Reset
																// Error
						nextField = field.getBackField();
						restartEditor(nextField);
					} else {
						if (getWizardListener() != null) {
							getWizardListener().cancelForm();
						}
						hideWizard();
					}
					break;
				default:
					if (checkValidation(field)) {
						extras.putString("errorMessage", ""); // Reset
																// Error

						int currentOption = field.getCurrentOption();
						// Get the next field to active in option data
						nextField = currentOption != -1 ? field.getOptionNextField(currentOption) : null;

						if (field.getType() == 9 && nextField != null) {
							nextField.setBackField(field);
							defineLookBackFieldNumbers(nextField);

							// Active the next view setVisible
							restartEditor(nextField);
						} else if (field.getNextField() != null) {
							nextField = field.getNextField();
							nextField.setBackField(field);
							// clear all visited label
							field.setVisited(false);
							defineLookBackFieldNumbers(nextField);
							// Active the next view setVisible
							restartEditor(nextField);
						} else {
							// Values are copied into the fields before submitForm so the listener
							// can read them.
							saveInputFields();
							if (checkSubmit(field)) {
								if (mAudioManager != null) {
									mAudioManager.playSuccessSound();
								}
								// Close the Wizard
								hideWizard();
							}
						}
					}
					break;
				}

			}

		}
		// Always consumes the action, even for views not in this form.
		return true;
	}

	/**
	 * Notify user of error-state input.
	 * 
	 * @param error
	 *            error message to show
	 * @param field
	 *            The wizard field that is invalid
	 */
	protected void setError(String error, WizardField field) {

		TextView v = field.getInputField();
		if (v != null) {
			// Clearing with null does not create an extras bundle just to clear it.
			Bundle extras = v.getInputExtras(error != null);
			if (extras != null) {
				extras.putString("errorMessage", error);
			}
		}
	}

	/**
	 * Set first field
	 * 
	 * @param field
	 * The first Wizard field
	 */
	public void setFirstField(WizardField field) {
		// The order matters: build the views, clear flags, number the fields, then clear flags
		// again, since both walks depend on visited flags.
		clearFields();

		// set the current active field to field head
		mHeadField = field;
		mCurrentField = field;
		// Define default attribute
		defineField(mHeadField);
		clearVisitedFields();
		// Number the fields starting from the head
		generateFieldNumbers(mHeadField, 1);
		clearVisitedFields();
	}

	/**
	 * Set the listener for the Wizard
	 * 
	 * @param listener
	 * the Wizard input listener
	 */
	public void setWizardListener(WizardListener listener) {
		mWizardListener = listener;
	}

	/**
	 * Show the Wizard starting at head/first field.
	 */
	public void showWizard() {
		showWizard(mHeadField);
	}

	/**
	 * Show the Wizard by starting at given field, The manipulation of extras
	 * will take place
	 * 
	 * @param field
	 * the Wizard field to begin with.
	 */
	public void showWizard(WizardField field) {
		showWizard(field, true);
	}

	/**
	 * Show the Wizard field with given flag to clear errors before showing.
	 * 
	 * @param field
	 *            the field to show
	 * @param clearerrors
	 *            true to reset error
	 */
	protected void showWizard(WizardField field, boolean clearerrors) {
		if (clearerrors) {
			setError(null, field);
		}
		// Views are reloaded from the saved values, so unsaved edits are discarded.
		resetInputFields();
		mContainer.setVisibility(View.VISIBLE);

		field.getInputField().requestFocus();
		field.getInputField().setSelection(field.getInputField().getText().length());

		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(field.getInputField(), 0);
		mCurrentField = field;
		sendBroadcastIfPasswordField();
		// A new audio manager is made on each show and released in hideWizard.
		if (mAudioManager != null) {
			mAudioManager.cleanupAudioContext();
		}
		mAudioManager = new LauncherAudioManager(mContext);
		mFormVisible = true;
	}
}
