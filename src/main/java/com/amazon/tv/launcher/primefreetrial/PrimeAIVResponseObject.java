/*
 * Reads a JSON response from a stream and exposes its success flag, interaction state, option
 * buttons, text templates and a derived offer state. The constructor buffers the whole stream into
 * a string and parses it once, so the getters only return stored results. parseJSONMessage reaches
 * each field through getFinalObject using dot-separated paths, and treats message, options, title
 * and template substitutions as optional. It derives the state from the number of buttons and from
 * the state the caller passes in. PrimeOption is an immutable holder for one button's fields.
 */
package com.amazon.tv.launcher.primefreetrial;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrimeAIVResponseObject {

    private static final String TAG = PrimeAIVResponseObject.class.getSimpleName();

    /**
     * Matches a path segment that ends in a bracketed index. For "a[1][2]" the greedy group 1 is
     * "a[1]" and group 2 is "2", so matching again and again peels the indices off from the right.
     */
    private static final Pattern ARRAY_PATTERN = Pattern.compile("(.+)\\[(\\d+)\\]$");

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_FREETRIAL_ELIGIBLE = 1;
    public static final int STATE_FREETRIAL_FAIL = 2;
    public static final int STATE_FREETRIAL_SUCESS = 3;
    /**
     * Used as the button text when a button has neither a non-empty actionText nor a non-empty
     * text.
     */
    public static final String UNDEF_ACTION_TEXT = "Undef actionText";

    public static final String BUTTON_KEY_START_TRIAL = "acceptPrimeOffer";

    /**
     * Each path is a chain of keys separated by dots and resolved by getFinalObject; any segment
     * may also carry [n] array indices.
     */
    private static final String RESPONSE_PATH_STATUS = "message.statusCode";
    private static final String RESPONSE_PATH_MESSAGE = "message.body.result.message";
    private static final String RESPONSE_PATH_INTERACTIONSTATE = "message.body.interactionState";
    private static final String RESPONSE_PATH_BUTTONS = "message.body.result.options";
    private static final String RESPONSE_PATH_TITLE = "message.body.result.title";
    private static final String RESPONSE_PATH_TEMPLATES = "message.body.result.templateSubstitutions.values";
    private static final String RESPONSE_PATH_STATUS_SUCCESS = "SUCCESS";

    private static final String BUTTON_ACTION_KEY = "action";
    private static final String BUTTON_TEXT_KEY = "actionText";
    private static final String NON_OFFER_BUTTON_TEXT_KEY = "text";
    private static final String BUTTON_ASIN_KEY = "asin";
    private static final String BUTTON_CONTENT_KEY = "content";
    private static final String BUTTON_OFFER_TOKEN_KEY = "offerToken";
    private static final String BUTTON_TERMS_KEY = "terms";

    public static final String TEMPLATE_KEY_TITLE = "title";
    public static final String TEMPLATE_KEY_BACKGROUND = "backgroundImage";
    public static final String TEMPLATE_KEY_MESSAGE = "message";

    private static final String TEMPLATE_MAIN_MESSAGE_KEY = "message";
    private static final String TEMPLATE_MAIN_TITLE_KEY = "title";
    private static final String TEMPLATE_DEFAULT_VALUE = "value";
    private static final String TEMPLATE_DEFAULT_KEY = "key";

    /**
     * Holds the main message and title under "message" and "title", plus every key/value pair from
     * the template substitutions. Substitutions are put last, so a substitution with either of
     * those keys overwrites it.
     */
    private HashMap<String,String> mTemplates = null;

    private JSONObject mParsedRoot = null;

    private String mJSONString = null;

    private String mInteractionState = "";
    private boolean mStatus = false;
    private ArrayList<PrimeOption> mButtons = null;
    private int mState = STATE_UNKNOWN;
    /**
     * Only STATE_FREETRIAL_ELIGIBLE changes the result here: with exactly one button, it turns
     * failure into success.
     */
    private int mPreviousState = STATE_UNKNOWN;

    /**
     * @param previousState State before offer accepting
     */
    public PrimeAIVResponseObject(InputStream in, int previousState) throws IOException, JSONException {
        // The stream is read to its end but not closed here, so closing it is left to the caller.
        mButtons = new ArrayList<PrimeOption>();
        mTemplates = new HashMap<String,String>();
        mPreviousState = previousState;
        StringWriter writer = new StringWriter();
        IOUtils.copy(in, writer);
        mJSONString = writer.toString();
        // Parsing throws JSONException for a malformed body or a missing statusCode. On a SUCCESS
        // status it also throws when interactionState is missing, because unlike the other fields
        // that lookup is not caught.
        parseJSONMessage();
    }

    public String getResponseString() {
        return this.mJSONString;
    }
    public boolean isSuccess() {
        return this.mStatus;
    }
    public String getInteractionState() {
        return this.mInteractionState;
    }
    public int getState() {
        return this.mState;
    }
    public HashMap<String,String> getTemplates() {
        return this.mTemplates;
    }
    public List<PrimeOption> getButtons() {
        return this.mButtons;
    }

    private void parseJSONMessage() throws JSONException {
        mParsedRoot = new JSONObject(mJSONString);

        String statusStr = (String) getFinalObject(mParsedRoot, RESPONSE_PATH_STATUS);
        // The assignment inside the condition stores the success flag and branches on it. Any
        // status other than "SUCCESS" gives STATE_FREETRIAL_FAIL and skips all other parsing.
        if (mStatus = RESPONSE_PATH_STATUS_SUCCESS.equals(statusStr)) {

            try {
                // Try to get message from response
                String replyMessage = (String) getFinalObject(mParsedRoot, RESPONSE_PATH_MESSAGE);
                mTemplates.put(TEMPLATE_MAIN_MESSAGE_KEY, replyMessage);
            } catch (JSONException e) {
                Log.w(TAG, "Response didn't carry message parameter");
            }
            // Try to get InteractionState from response
            mInteractionState = (String) getFinalObject(mParsedRoot, RESPONSE_PATH_INTERACTIONSTATE);
            // Try to get buttons options configuration
            try {
                JSONArray options = (JSONArray)getFinalObject(mParsedRoot, RESPONSE_PATH_BUTTONS);
                int optionSize = options.length();
                for (int i = 0; i < optionSize; i++) {
                    JSONObject obj = options.getJSONObject(i);
                    // optString returns "" for an absent key, so an empty actionText falls back to
                    // "text", and an empty "text" falls back to UNDEF_ACTION_TEXT.
                    String tempActionText = obj.optString(BUTTON_TEXT_KEY);
                    if ((tempActionText == null) || tempActionText.isEmpty()) {
                        tempActionText = obj.optString(NON_OFFER_BUTTON_TEXT_KEY);
                    }
                    // "action" is read with getString, so a button without it throws. That ends
                    // the loop, but the buttons already added are kept.
                    mButtons.add(new PrimeOption(
                            obj.getString(BUTTON_ACTION_KEY),
                            ((tempActionText.equals("")) ? UNDEF_ACTION_TEXT : tempActionText),
                            obj.optString(BUTTON_ASIN_KEY),
                            obj.optString(BUTTON_CONTENT_KEY),
                            obj.optString(BUTTON_OFFER_TOKEN_KEY),
                            obj.optString(BUTTON_TERMS_KEY)));
                }
            } catch (JSONException e) {
                Log.w(TAG, "Response didn't carry options parameter");
            }
            // Try to get title from response
            try {
                String replyTitle = (String) getFinalObject(mParsedRoot, RESPONSE_PATH_TITLE);
                mTemplates.put(TEMPLATE_MAIN_TITLE_KEY, replyTitle);
            } catch (JSONException e) {
                Log.w(TAG, "Response didn't carry title parameter");
            }
            // Try to get templates from response
            try {
                JSONArray templates = (JSONArray)getFinalObject(mParsedRoot, RESPONSE_PATH_TEMPLATES);
                for (int i = 0; i < templates.length(); i++) {
                    JSONObject obj = templates.getJSONObject(i);
                    // Both key and value are required. A bad entry stops the loop, and the entries
                    // put before it stay in the map.
                    mTemplates.put(obj.getString(TEMPLATE_DEFAULT_KEY), obj.getString(TEMPLATE_DEFAULT_VALUE));
                }
            } catch (JSONException e) {
                Log.w(TAG, "Response didn't carry template parameter");
            }
            // Two or more buttons means eligible. Exactly one means success if the previous state
            // was eligible, and failure otherwise. Zero buttons leaves STATE_UNKNOWN even on a
            // SUCCESS status.
            if (mButtons.size() > 1) {
                mState = STATE_FREETRIAL_ELIGIBLE;
            } else if (mButtons.size() == 1  ){
                if (mPreviousState == STATE_FREETRIAL_ELIGIBLE) {
                    mState = STATE_FREETRIAL_SUCESS;
                } else {
                    mState = STATE_FREETRIAL_FAIL;
                }
            }
        } else {
            mState = STATE_FREETRIAL_FAIL;
        }
    }

    /**
     * Resolves the first segment against node, which must be a JSONObject, then recurses on the
     * rest of the path. For "items[1][2]", 2 and then 1 are pushed, so pops give 1 then 2, reading
     * items[1][2]. An empty path returns null, and a missing key or index throws JSONException.
     */
    private Object getFinalObject(Object node, List<String> xPath) throws JSONException {
        Object returnObj = null;
        int pathSize = xPath.size();
        if (pathSize > 0) {
            String currentKey = xPath.get(0);
            Stack<Integer> arrayIndeces = new Stack<Integer>();
            Matcher m = ARRAY_PATTERN.matcher(currentKey);
            while(m.matches()) {
                arrayIndeces.push(Integer.valueOf(m.group(2)));
                currentKey = m.group(1);
            }
            Object currentObj;
            if (arrayIndeces.isEmpty()) {
                currentObj = ((JSONObject)node).get(currentKey);
            } else {
                JSONArray array = ((JSONObject)node).getJSONArray(currentKey);
                int index = arrayIndeces.pop();
                while (!arrayIndeces.isEmpty()) {
                    array = array.getJSONArray(index);
                    index = arrayIndeces.pop();
                }
                currentObj = array.get(index);
            }
            if (pathSize == 1) {
                returnObj = currentObj;
            } else {
                returnObj = getFinalObject(currentObj, xPath.subList(1, pathSize));
            }
        }
        return returnObj;
    }

    /**
     * Splits on literal dots; for example, "message.body.result.title" becomes four segments.
     */
    private Object getFinalObject(Object node, String xPath) throws JSONException {
        List<String> xPathList = Arrays.asList(xPath.split("\\."));
        return getFinalObject(node, xPathList);
    }

    /**
     * When built from JSON, absent optional fields hold "" rather than null.
     */
    public static final class PrimeOption {
        public final String mAction;
        public final String mActionText;
        public final String mAsin;
        public final String mContent;
        public final String mOfferToken;
        public final String mTerms;

        public PrimeOption(String action, String actionText, String asin, String content, String offerToken, String terms) {
            mAction = action;
            mActionText = actionText;
            mAsin = asin;
            mContent = content;
            mOfferToken = offerToken;
            mTerms = terms;
        }
    }

}
