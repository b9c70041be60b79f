/*
 * Displays a loading or error panel whose content comes from a command stored in a static
 * AtomicReference, shared by every instance and by the static launchers. Launchers such as
 * showLoadingScreen write the command and then start the activity as single-top, and handleCommand
 * reads it from onCreate or onNewIntent. An intent carrying a SCREEN_TYPE extra overrides the
 * stored command. A loading command starts a 60-second timer that issues a DISMISS through the
 * same path. A DISMISS or null command ends the activity after a one-second delay, and navigation
 * keys are swallowed while the screen is up.
 */
package com.amazon.storage.rro.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class RROInstallationProgressScreenActivity extends Activity {

    /**
     * SCREEN_TYPE extras must match these names exactly; any other value is stored as DISMISS.
     */
    public enum ScreenCommand {
        SHOW_LOADING,
        SHOW_ERROR,
        DISMISS
    }

    // Handler for automatic dismissal of loading screen after timeout
    private Handler mAutoCloseHandler;
    /**
     * Created in onCreate. It issues a DISMISS through dismissLoadingScreen instead of calling
     * finish, so a timeout closes the screen through the same delayed path as an external dismiss.
     */
    private Runnable mAutoCloseRunnable;
    /**
     * Holds the pending one-second finish so that handleCommand can cancel it when a show command
     * arrives. Each finishWithDelay call replaces it.
     */
    private Runnable mDelayedFinishRunnable;

    /**
     * Immutable pair of command and language code, swapped as a whole so that readers never mix
     * fields from two commands.
     */
    private static class ScreenCommandData {

        final ScreenCommand command;
        final String languageCode;

        ScreenCommandData(ScreenCommand command, String languageCode) {
            this.command = command;
            this.languageCode = languageCode;
        }
    }

    private TextView titleText;
    private TextView messageText;
    private Button dismissButton;
    /**
     * Static so the command outlives any single instance and can be set before startActivity. It
     * stays null until the first command, and handleCommand treats null as a request to finish.
     */
    private static final AtomicReference currentCommandState = new AtomicReference<ScreenCommandData>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rro_installation_progress);
        initializeViews();

        Log.i("RROInstallationProgressScreenActivity", "Activity created - processing command");

        // Initialize auto-close handler and runnable
        mAutoCloseHandler = new Handler(Looper.getMainLooper());
        // Runs on the main looper, so the relaunch it triggers reaches this instance through
        // onNewIntent while the instance is on top.
        mAutoCloseRunnable = () -> {
            Log.i("RROInstallationProgressScreenActivity", "Auto-close timeout reached - dismissing activity");
            dismissLoadingScreen(RROInstallationProgressScreenActivity.this);
        };

        // Reads the command right away, so the first frame already shows the right content or
        // finishing has begun.
        handleCommand("onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set the new intent so it's available via getIntent()
        setIntent(intent);

        Log.i("RROInstallationProgressScreenActivity", "New intent received - processing command");
        // handleCommand reads getIntent, so without the setIntent call above a single-top relaunch
        // would re-read the first intent's extras.
        handleCommand("onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("RROInstallationProgressScreenActivity", "Activity resumed");

        // Restart auto-close timer if we're showing loading screen
        ScreenCommandData currentCommand = (ScreenCommandData) currentCommandState.get();
        // onPause removed the pending auto-close, so the full 60 seconds restart on each resume
        // while loading is still the stored command.
        if (currentCommand != null && currentCommand.command == ScreenCommand.SHOW_LOADING) {
            Log.i("RROInstallationProgressScreenActivity", "Restarting auto-close timer after resume");
            startAutoCloseTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("RROInstallationProgressScreenActivity", "Activity paused - cancelling auto-close timer");

        // Cancel auto-close timer when activity is not active
        cancelAutoCloseTimer();
    }

    @Override
    protected void onDestroy() {
        Log.i("RROInstallationProgressScreenActivity", "Activity destroying - cleaning up resources");
        super.onDestroy();

        // Clean up handler
        cancelAutoCloseTimer();
    }

    /**
     * Starts the auto-close timer for loading screen
     */
    private void startAutoCloseTimer() {
        if (mAutoCloseHandler != null && mAutoCloseRunnable != null) {
            Log.i("RROInstallationProgressScreenActivity", "Starting auto-close timer for 60000ms");
            // Removing first keeps at most one auto-close pending, so a repeated SHOW_LOADING
            // pushes the deadline back instead of stacking timers.
            mAutoCloseHandler.removeCallbacks(mAutoCloseRunnable);
            mAutoCloseHandler.postDelayed(mAutoCloseRunnable, 60000L);
        }
    }

    /**
     * Cancels the auto-close timer
     */
    private void cancelAutoCloseTimer() {
        if (mAutoCloseHandler != null && mAutoCloseRunnable != null) {
            Log.i("RROInstallationProgressScreenActivity", "Cancelling auto-close timer");
            mAutoCloseHandler.removeCallbacks(mAutoCloseRunnable);
        }
    }

    private void initializeViews() {
        titleText = findViewById(R.id.title_text);
        messageText = findViewById(R.id.message_text);
        dismissButton = findViewById(R.id.dismiss_button);

        // Set listener for dismiss button
        dismissButton.setOnClickListener(v -> {
            // The button is shown only on the error screen. Clicking it finishes immediately and
            // does not touch the stored command.
            Log.i("RROInstallationProgressScreenActivity", "Dismiss button clicked - finishing activity");
            finish();
        });
    }

    private void handleCommand(String source) {
        Intent intent = getIntent();
        // Only intents that carry SCREEN_TYPE change the state here. Intents built by
        // setCommandAndLaunch have no extras, so the value stored before the launch is used.
        if (intent != null && intent.hasExtra("SCREEN_TYPE")) {
            Log.i("RROInstallationProgressScreenActivity", source + " - Processing external app intent");
            updateCommandStateFromIntent(intent);
        }

        ScreenCommandData commandData = (ScreenCommandData) currentCommandState.get();
        Log.i("RROInstallationProgressScreenActivity", source + " - Current command: " +
                (commandData != null ? commandData.command : "null"));

        // Example: when the 60-second timeout fires, the stored command is DISMISS, so this branch
        // schedules a finish one second later and skips the content update.
        if (shouldFinishActivity(commandData)) {
            Log.i("RROInstallationProgressScreenActivity",
                    "No active command or DISMISS requested - finishing activity");
            finishWithDelay();
            return;
        }

        // A show command that arrives within that second cancels the pending finish, so the screen
        // stays up.
        if (mAutoCloseHandler != null && mDelayedFinishRunnable != null) {
            mAutoCloseHandler.removeCallbacks(mDelayedFinishRunnable);
        }
        updateScreenContent(commandData);
    }

    private boolean shouldFinishActivity(ScreenCommandData commandData) {
        return commandData == null || commandData.command == null || commandData.command == ScreenCommand.DISMISS;
    }

    private void updateCommandStateFromIntent(Intent intent) {
        String screenType = intent.getStringExtra("SCREEN_TYPE");
        String languageCode = intent.getStringExtra("LANGUAGE_CODE");

        // The sanitized values are logged and also stored. Any value with characters outside
        // letters, digits, space, underscore, dot and hyphen becomes an empty string.
        String safeScreenType = sanitizeForLogging(screenType);
        String safeLanguageCode = sanitizeForLogging(languageCode);
        
        Log.i("RROInstallationProgressScreenActivity", "updateCommandStateFromIntent() called with screenType: " + safeScreenType + ", languageCode: " + safeLanguageCode);

        // Only a null or blank raw code falls back to en. For example, fr stays fr and pt-BR
        // passes the pattern unchanged.
        if (languageCode == null || languageCode.trim().isEmpty()) {
            safeLanguageCode = "en";
        }

        ScreenCommand command;
        try {
            // valueOf is case-sensitive and throws on null, so both show_loading and a missing
            // extra end in the catch and become DISMISS.
            command = ScreenCommand.valueOf(screenType);
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.w("RROInstallationProgressScreenActivity",
                    "Unknown external screen type: " + safeScreenType + ", treating as dismiss");
            command = ScreenCommand.DISMISS;
        }

        // Overwrites any command a static launcher set earlier, so the last writer wins.
        currentCommandState.set(new ScreenCommandData(command, safeLanguageCode));
        Log.i("RROInstallationProgressScreenActivity",
                "Updated command state from external intent: " + command + ", language: " + safeLanguageCode);
    }

    private void updateScreenContent(ScreenCommandData commandData) {
        switch (commandData.command) {
            case SHOW_LOADING:
                Log.i("RROInstallationProgressScreenActivity", "Showing loading screen");
                showLoadingContent(commandData.languageCode);
                // Each SHOW_LOADING, including one repeated while the screen is already loading,
                // restarts the 60-second timeout. SHOW_ERROR starts no timer.
                startAutoCloseTimer();
                break;

            case SHOW_ERROR:
                Log.i("RROInstallationProgressScreenActivity", "Showing error screen");
                showErrorContent(commandData.languageCode);
                break;

            default:
                Log.w("RROInstallationProgressScreenActivity", "Unknown command: " + commandData.command);
                finishWithDelay();
                return;
        }

        Log.i("RROInstallationProgressScreenActivity", "Screen content updated successfully");
    }

    private void showLoadingContent(String languageCode) {
        // Keys are built from the language code, so the language fr looks up the string resources
        // rro_title_fr and rro_description_fr. getLocalizedString supplies the fallback when a
        // resource is missing.
        String titleKey = "rro_title_" + languageCode;
        String descriptionKey = "rro_description_" + languageCode;

        String localizedTitle = getLocalizedString(titleKey);
        titleText.setText(localizedTitle);
        String localizedMessage = getLocalizedString(descriptionKey);
        messageText.setText(localizedMessage);

        // Set content description and announce for accessibility
        View parentPanel = findViewById(R.id.parentPanel);
        if (parentPanel != null) {
            String announcement = localizedTitle + ". " + localizedMessage;
            parentPanel.setContentDescription(announcement);
            // Posting runs the announcement after the current UI-thread work, once the new text is
            // set. The same text stays as the content description for later focus.
            parentPanel.post(() -> parentPanel.announceForAccessibility(announcement));
        }

        // Hide dismiss button for loading screen
        View buttonPanel = findViewById(R.id.buttonPanel);
        if (buttonPanel != null) {
            // GONE rather than INVISIBLE, so the button panel takes no space in the loading
            // layout.
            buttonPanel.setVisibility(View.GONE);
        }
    }

    private void showErrorContent(String languageCode) {
        String titleKey = "rro_error_title_" + languageCode;
        String descriptionKey = "rro_error_description_" + languageCode;

        String localizedTitle = getLocalizedString(titleKey);
        titleText.setText(localizedTitle);
        String localizedMessage = getLocalizedString(descriptionKey);
        messageText.setText(localizedMessage);

        // Set content description for main panel
        View parentPanel = findViewById(R.id.parentPanel);
        if (parentPanel != null) {
            String announcement = localizedTitle + ". " + localizedMessage;
            parentPanel.setContentDescription(announcement);
            // Announce for accessibility when error screen is displayed
            parentPanel.post(() -> parentPanel.announceForAccessibility(announcement));
        }

        // Show dismiss button and localize its text
        View buttonPanel = findViewById(R.id.buttonPanel);
        if (buttonPanel != null) {
            buttonPanel.setVisibility(View.VISIBLE);
        }

        // Localize dismiss button text using the same logic as other strings
        String dismissKey = "rro_dialog_dismiss_" + languageCode;
        // The button label is localized too, for example with rro_dialog_dismiss_de, and the
        // button then takes focus.
        dismissButton.setText(getLocalizedString(dismissKey));

        dismissButton.setVisibility(View.VISIBLE);
        dismissButton.requestFocus();
    }

    private String getLocalizedString(String key) {
        // getIdentifier returns 0 when this package has no string resource with that name.
        int resourceId = getResources().getIdentifier(key, "string", getPackageName());
        if (resourceId == 0) {
            Log.w("RROInstallationProgressScreenActivity", "Missing localization for: " + key);
            // Example: with no rro_title_xx resource, the screen shows the literal text
            // rro_title_xx instead of throwing.
            return key;
        }
        return getString(resourceId);
    }

    public void finishWithDelay() {
        Log.i("RROInstallationProgressScreenActivity", "finishWithDelay() called - finishing activity in 1 second");
        if (mAutoCloseHandler != null) {
            // Each call replaces the field with a new runnable, and handleCommand cancels
            // whichever runnable the field holds at that point.
            mDelayedFinishRunnable = () -> {
                Log.i("RROInstallationProgressScreenActivity", "Delayed finish executing - closing activity");
                finish();
            };
            // The 1000 ms gap gives a fresh show command time to cancel the finish in
            // handleCommand.
            mAutoCloseHandler.postDelayed(mDelayedFinishRunnable, 1000);
        } else {
            Log.w("RROInstallationProgressScreenActivity", "Handler is null, finishing immediately");
            finish();
        }
    }

    public static void dismissLoadingScreen(Context context) {
        Log.i("RROInstallationProgressScreenActivity", "Dismissing loading screen");
        // The language code does not matter for DISMISS; en only fills the field.
        setCommandAndLaunch(context, ScreenCommand.DISMISS, "en");
    }

    private static void setCommandAndLaunch(Context context,
                                            ScreenCommand command, String languageCode) {
        // The state is written before startActivity, so the launched or re-delivered instance
        // reads it in handleCommand.
        currentCommandState.set(new ScreenCommandData(command, languageCode));

        Intent intent = new Intent(context, RROInstallationProgressScreenActivity.class);
        // NEW_TASK allows the launch from a non-activity context. SINGLE_TOP sends the launch to
        // an instance already on top through onNewIntent instead of creating a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isLoadingScreenShowing() {
        ScreenCommandData currentCommand = (ScreenCommandData) currentCommandState.get();
        // Reflects only the stored command, not whether the screen is visible, and stays true
        // until another command replaces SHOW_LOADING.
        return currentCommand != null && currentCommand.command == ScreenCommand.SHOW_LOADING;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isNavigationKey(event.getKeyCode())) {
            Log.d("RROInstallationProgressScreenActivity", "Blocked navigation key " + event.getKeyCode() + " during RRO operation");
            // Returning true consumes these keys, so neither the focused views nor the activity's
            // own back handling receive them.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isNavigationKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_APP_SWITCH ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_ENTER;
    }

    private String sanitizeForLogging(String input) {
        if (input == null) {
            return "null";
        }
        // Example: en_US passes unchanged, while a value containing a slash or a newline becomes
        // empty.
        return input.matches("[a-zA-Z0-9 _.-]+") ? input : "";
    }

    public static void showLoadingScreen(Context context, Locale locale) {
        Log.i("RROInstallationProgressScreenActivity", "Showing loading screen for locale: " + locale);
        // getLanguage returns only the language part, so the locale fr_CA yields fr.
        setCommandAndLaunch(context, ScreenCommand.SHOW_LOADING, locale.getLanguage());
    }
}
