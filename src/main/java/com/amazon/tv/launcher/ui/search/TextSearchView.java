/*
 * Builds the on-screen search keyboard screen: it picks one or two keyboard layouts for the
 * default locale, wires key input into a KeyboardTextSearchController, and shows typed-text
 * suggestions in a Disambiguation list below the keyboard. Focus moves between the keyboard and
 * that list through the key handlers and focus overrides, and each works on the same keyboard,
 * list and controller. Key listeners are attached on each scene resume and detached on pause.
 * onShow resets the keyboard, list and search string and starts input, while onHide ends it. The
 * voice search hint is filled in asynchronously from remote icon data and posted to the main
 * thread.
 */
package com.amazon.tv.launcher.ui.search;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.textinput.engine.ILanguageEngine;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.keyboardlibrary.AmazonKeyboard;
import com.amazon.tv.keyboardlibrary.AmazonKeyboardView;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.util.AlexaVoiceSearchViewManager;
import com.amazon.tv.launcher.util.LocaleUtil;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TextSearchView extends BaseSearchView implements ILanguageEngine.StatusUpdateListener {
   private static final String TAG = Utils.safeTag(TextSearchView.class.getSimpleName());
   /**
    * The three locales that get candidate-style layouts in init; membership also picks which
    * dimension sets the list's selected position from the top.
    */
   public static final Set CUSTOM_KEYBOARD_LOCALES = new HashSet(Arrays.asList(Locale.JAPAN, Locale.TAIWAN, LocaleUtil.Hong_Kong));
   /**
    * Two slots, index 0 primary and index 1 secondary; the German branch and the final fallback
    * fill only index 0, so slot 1 stays null for them.
    */
   private final AmazonKeyboard[] mLayouts;
   /**
    * The layout currently selected by setKeyboardLayout; setKeyboardFocus and the focus handlers
    * read its focused key, so it must be set before any of them run.
    */
   private AmazonKeyboard mKeyboard;
   private AmazonKeyboardView mKeyboardView;
   private Disambiguation mDisambiguation;
   private KeyboardTextSearchController mKeyboardTextSearchController;
   private View mKeyBoardContainerView;
   private TextView mTextSearchError;
   private TextView mHintView;
   private final boolean mTransitioningToResults;
   /**
    * Number of candidates last passed to onCandidateUpdated; the background is swapped only when
    * this count changes.
    */
   private int mCandidateCount;
   /**
    * Both candidate backgrounds are loaded only for Japan, Hong Kong and Taiwan and stay null for
    * every other locale, so setting either elsewhere clears the keyboard background.
    */
   private Drawable mEmptyCandidatesBG;
   private Drawable mFilledCandidatesBG;
   private SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
   private RemoteSettings mRemoteSettings;
   private AlexaVoiceSearchViewManager mAlexaVoiceSearchViewManager;
   private View mSearchWithAlexaView;
   private Function mLanguageEngineFactory;
   private DefaultLanguageEngine mDefaultLanguageEngine;
   private ResourceCachingSystem mVideoUrlCache;
   private final ProviderMetadataController mMetadataController;
   private final LogWrapper mLogWrapper;
   private final PresentationConfig mPresentationConfig;
   private Disambiguation.SuggestionActionListener mSuggestionActionListener;
   private RemoteVoiceIconHelper mRemoteVoiceIconHelper;
   private PolishKeyboardSupportFeature mPolishKeyboardSupportFeature;
   private SearchController mSearchController;
   private ServiceController mServiceController;
   /**
    * Captured once in init; a later change of the default locale does not change the layouts
    * already built.
    */
   private Locale mLocale;

   public TextSearchView(Context context, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings, Function languageEngineObservableFactory, DefaultLanguageEngine engine, ProviderMetadataController metadataController, ResourceCachingSystem ivrVideoUrlMapCache, LogWrapper logWrapper, PresentationConfig presentationConfig, RemoteVoiceIconHelper remoteVoiceIconHelper, Disambiguation.SuggestionActionListener suggestionActionListener, PolishKeyboardSupportFeature polishKeyboardSupportFeature, SearchController searchController, ServiceController serviceController) {
      super(context);
      this.mLayouts = new AmazonKeyboard[2];
      this.mTransitioningToResults = false;
      this.mCandidateCount = 0;
      this.mEmptyCandidatesBG = null;
      this.mFilledCandidatesBG = null;
      this.mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
      this.mRemoteSettings = remoteSettings;
      this.mLanguageEngineFactory = languageEngineObservableFactory;
      this.mDefaultLanguageEngine = engine;
      this.mMetadataController = metadataController;
      this.mVideoUrlCache = ivrVideoUrlMapCache;
      this.mLogWrapper = logWrapper;
      this.mPresentationConfig = presentationConfig;
      this.mRemoteVoiceIconHelper = remoteVoiceIconHelper;
      this.mSuggestionActionListener = suggestionActionListener;
      this.mPolishKeyboardSupportFeature = polishKeyboardSupportFeature;
      this.mSearchController = searchController;
      this.mServiceController = serviceController;
      // init runs last because it reads the feature flag, settings, controllers and listener
      // assigned above.
      this.init();
   }

   /**
    * Empties the list and, when asked, the controller's search string too.
    */
   private void clearSearchDisambiguation(boolean clearSearchString) {
      this.mDisambiguation.clear();
      if (clearSearchString) {
         this.mKeyboardTextSearchController.clearSearchString();
      }

   }

   /**
    * Uses the fallback text for the HI_IN locale; otherwise picks one of two strings by whether
    * the remote icon state is MICROPHONE.
    */
   private String getLocaleSpecificAlexaVoiceSearchBoxText(String fallbackSearchBoxText, RemoteVoiceIconHelper.RemoteVoiceIconState remoteVoiceIconState) {
      return this.mAlexaVoiceSearchViewManager.HI_IN.equals(Locale.getDefault()) ? fallbackSearchBoxText : (remoteVoiceIconState == RemoteVoiceIconHelper.RemoteVoiceIconState.MICROPHONE ? this.getContext().getResources().getString(2131820589) : this.getContext().getResources().getString(2131820588));
   }

   private void init() {
      this.mAlexaVoiceSearchViewManager = AlexaVoiceSearchViewManager.getInstance();
      // Inflated with attachToRoot false and then added, so the lookups below find the container's
      // children through this view.
      this.mKeyBoardContainerView = LayoutInflater.from(this.getContext()).inflate(2131624208, this, false);
      this.mKeyBoardContainerView.setBackgroundColor(this.getResources().getColor(2131099972));
      this.addView(this.mKeyBoardContainerView);
      this.mKeyboardView = (AmazonKeyboardView)this.findViewById(2131427938);
      this.mKeyboardView.setVisibility(View.VISIBLE);
      this.mHintView = (TextView)this.findViewById(2131428395);
      this.mSearchWithAlexaView = this.findViewById(2131428254);
      // Each branch below fills the layout slots and sets the input field resource for this
      // locale; the order matters because earlier tests win.
      Locale locale = this.mLocale = Locale.getDefault();
      keyboardLayouts:
      if (Locale.JAPAN.equals(locale)) {
         this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082798);
         this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082801);
         this.mKeyboardView.setInputFieldResId(2131624209);
         this.mEmptyCandidatesBG = this.getContext().getDrawable(2131231235);
         this.mFilledCandidatesBG = this.getContext().getDrawable(2131231236);
      } else if (Locale.GERMANY.equals(locale)) {
         this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082778);
         this.mKeyboardView.setInputFieldResId(2131624005);
      } else if (this.mPolishKeyboardSupportFeature.isEnabled() && LocaleUtil.getInstance().getPolandLocale().getDisplayLanguage().equals(locale.getDisplayLanguage())) {
         Log.i(TAG, "Locale is : " + locale.getDisplayLanguage() + ". Render Central European keyboard.");
         this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082776);
         this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082800);
         this.mKeyboardView.setInputFieldResId(2131624005);
      } else if (Locale.ITALY.equals(locale)) {
         this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082797);
         this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082807);
         this.mKeyboardView.setInputFieldResId(2131624005);
      } else if (!Locale.FRANCE.equals(locale) && !Locale.CANADA_FRENCH.equals(locale)) {
         if (!LocaleUtil.Portuguese_Portugal.equals(locale) && !LocaleUtil.Portuguese_Brazil.equals(locale)) {
            if (LocaleUtil.Turkish.equals(locale)) {
               this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082806);
               this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082807);
            } else if (!LocaleUtil.Lithuanian.equals(locale) && !LocaleUtil.Latvian.equals(locale) && !LocaleUtil.Estonia.equals(locale)) {
               if (LocaleUtil.Bulgaria.equals(locale)) {
                  this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082782);
                  this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082777);
               } else if (!LocaleUtil.Greek.equals(locale) && !LocaleUtil.Cyprus.equals(locale)) {
                  if (!LocaleUtil.SPANISH.equals(locale) && !LocaleUtil.US_Spanish.equals(locale) && !LocaleUtil.SPANISH_MEXICO.equals(locale)) {
                     if (!LocaleUtil.Slovak.equals(locale) && !LocaleUtil.Czech.equals(locale) && !LocaleUtil.Hungarian.equals(locale)) {
                        if (LocaleUtil.Hong_Kong.equals(locale)) {
                           this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082808);
                           this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082802);
                           this.mKeyboardView.setInputFieldResId(2131624209);
                           this.mEmptyCandidatesBG = this.getContext().getDrawable(2131231235);
                           this.mFilledCandidatesBG = this.getContext().getDrawable(2131231236);
                           // keep the candidate input field set above
                           break keyboardLayouts;
                        } else if (Locale.TAIWAN.equals(locale)) {
                           this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082809);
                           this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082802);
                           // Same candidate setup as Hong Kong, with its own primary layout, and
                           // it also breaks out of the labeled block for the same reason.
                           this.mKeyboardView.setInputFieldResId(2131624209);
                           this.mEmptyCandidatesBG = this.getContext().getDrawable(2131231235);
                           this.mFilledCandidatesBG = this.getContext().getDrawable(2131231236);
                           break keyboardLayouts;
                        } else if (LocaleUtil.North_Macedonia.equals(locale)) {
                           this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082803);
                           this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082790);
                        } else if (LocaleUtil.Albania.equals(locale)) {
                           this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082805);
                           this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082791);
                        } else if (LocaleUtil.Bosnia_Herzegovina.equals(locale)) {
                           this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082775);
                           this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082787);
                        } else if (LocaleUtil.Georgia.equals(locale)) {
                           this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082799);
                           this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082789);
                        } else if (LocaleUtil.Armenia.equals(locale)) {
                           this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082786);
                           this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082788);
                        } else {
                           this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082779);
                        }
                     } else {
                        this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082780);
                        this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082770);
                     }
                  } else {
                     this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082783);
                     this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082807);
                  }
               } else {
                  this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082780);
                  this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082785);
               }
            } else {
               this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082780);
               this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082774);
            }
         } else {
            this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082804);
            this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082807);
         }

         // Runs for every branch inside the non-French chain except Hong Kong and Taiwan, which
         // leave the labeled block early so their candidate input field is not overwritten here.
         this.mKeyboardView.setInputFieldResId(2131624005);
      } else {
         this.mLayouts[0] = new AmazonKeyboard(this.getContext(), 2132082784);
         this.mLayouts[1] = new AmazonKeyboard(this.getContext(), 2132082807);
         this.mKeyboardView.setInputFieldResId(2131624005);
      }

      // The view gets both slots, including a null second slot for single-layout locales.
      this.mKeyboardView.setKeyboardLayouts(this.mLayouts);
      // Must run before setKeyboardFocus, which dereferences the current keyboard.
      this.setKeyboardLayout(0);
      this.mKeyboardView.onCreateExtractTextView();
      this.setKeyboardFocus(false);
      // Created after the keyboard so it sits with a ready keyboard; this view is passed twice to
      // fill two of its roles.
      this.mDisambiguation = new Disambiguation(this, this, this.mRemoteSettings, this.mMetadataController, this.mVideoUrlCache, this.mPresentationConfig, this.mSuggestionActionListener, this.mSearchController, this.mServiceController);
      if (CUSTOM_KEYBOARD_LOCALES.contains(locale)) {
         this.mDisambiguation.setSelectedPositionFromTopPX((int)this.getResources().getDimension(2131166416));
      } else {
         this.mDisambiguation.setSelectedPositionFromTopPX((int)this.getResources().getDimension(2131166415));
      }

      // The controller takes the list so typed input can drive suggestions into it.
      this.mKeyboardTextSearchController = new KeyboardTextSearchController(this, this.mDisambiguation, Dependencies.get().getSearchSuggestionController(), this.mLanguageEngineFactory, this.mDefaultLanguageEngine, this.mLogWrapper);
      // Forwards only the first press of an unhandled key (action 0 is ACTION_DOWN, repeat count
      // 0) to the controller; repeats and releases return false so other handlers may take them.
      final AmazonKeyboardView.IOnUnhandledKeyListener unhandledKeyListener = event -> event.getAction() == 0 && event.getRepeatCount() == 0 ? TextSearchView.this.mKeyboardTextSearchController.onInputEvent(event) : false;
      this.mSceneNodeLifecycleObservable.registerObserver(new ISceneNodeLifeCycleObserver() {
         public void onCreate() {
         }

         public void onStart() {
         }

         public void onResume() {
            // Listeners are bound on every resume and cleared on pause, so key input reaches the
            // controller only while the scene is active.
            TextSearchView.this.mKeyboardView.setOnKeyboardActionListener(TextSearchView.this.mKeyboardTextSearchController);
            TextSearchView.this.mKeyboardView.setOnUnhandledKeyListener(unhandledKeyListener);
         }

         public void onPause() {
            TextSearchView.this.mKeyboardView.setOnKeyboardActionListener(null);
            TextSearchView.this.mKeyboardView.setOnUnhandledKeyListener(null);
         }

         public void onStop() {
         }

         public void onDestroy() {
            // Unregisters itself so the observable no longer holds this view after destruction.
            TextSearchView.this.mSceneNodeLifecycleObservable.unregisterObserver(this);
            if (TextSearchView.this.mKeyBoardContainerView != null && TextSearchView.this.mKeyBoardContainerView.getBackground() != null) {
               TextSearchView.this.mKeyBoardContainerView.setBackground(null);
            }

         }
      });
      // This container is not focusable itself; requestFocus passes focus on to the keyboard or
      // the list instead.
      this.setFocusable(false);
   }

   /**
    * Redraws the previously focused key with the new state, then, when focusing, moves focus to
    * the first code of the first key in row 0.
    */
   private void resetKeyboard(boolean hasFocus) {
      this.setKeyboardFocus(hasFocus);
      this.mKeyboardView.invalidateKey(this.mKeyboard.getFocusedKey());
      if (hasFocus) {
         this.mKeyboardView.setFocusedKey(this.mKeyboard.getRowAt(0).getKeyAt(0).getCodes()[0]);
      }

   }

   /**
    * If the list already holds focus it is asked again; if the keyboard is not shown the call
    * reports success without moving focus; otherwise the keyboard view takes it.
    */
   private boolean resolveFocus() {
      return this.mDisambiguation.hasFocus() ? this.mDisambiguation.requestFocus() : (!this.mKeyboardView.isShown() ? true : this.mKeyboardView.requestFocus());
   }

   /**
    * A keyboard with no focused key is left as it is.
    */
   private void setKeyboardFocus(boolean focusVal) {
      AmazonKeyboard.Key focusedKey = this.mKeyboard.getFocusedKey();
      if (focusedKey != null) {
         focusedKey.setFocused(focusVal);
      }

   }

   private void updateHintViewText(String text) {
      if (this.mHintView != null) {
         this.mHintView.setText(text);
         this.mHintView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Writes the locale-specific text with the icon drawable sized to the text view's text size,
    * places the box, shows it, and bumps the shared display count.
    */
   private void updateSearchBoxView(RemoteVoiceIconHelper.RemoteVoiceIconState remoteVoiceIconState, Drawable remoteVoiceIconDrawable, Integer searchWithAlexaBitmapId, String fallbackTextValue) {
      TextView searchTextView = (TextView)this.findViewById(2131427426);
      if (searchTextView != null) {
         float voiceSearchSize = searchTextView.getTextSize();
         searchTextView.setText(AlexaVoiceSearchViewManager.replaceAlexaIcon(this.getLocaleSpecificAlexaVoiceSearchBoxText(fallbackTextValue, remoteVoiceIconState), remoteVoiceIconDrawable, voiceSearchSize));
      }

      // Unlike the text view above, this lookup has no null check, so the layout must contain this
      // image view.
      ImageView voiceSearchAlexaBitmap = (ImageView)this.findViewById(2131428253);
      voiceSearchAlexaBitmap.setImageResource(searchWithAlexaBitmapId);
      this.mSearchWithAlexaView.setY(this.mAlexaVoiceSearchViewManager.getAlexaVoiceSearchBoxMarginTopPx(this.getContext()));
      // Both sides are display names in the default locale, so this holds when the default
      // language is English; only then is a fixed left margin applied, and other languages get
      // whole layout parameters.
      if (Locale.ENGLISH.getDisplayLanguage().equalsIgnoreCase(Locale.getDefault().getDisplayLanguage())) {
         this.mSearchWithAlexaView.setX(this.mAlexaVoiceSearchViewManager.getAlexaVoiceSearchBoxMarginLeftPx(this.getContext()));
      } else {
         this.mSearchWithAlexaView.setLayoutParams(this.mAlexaVoiceSearchViewManager.getSearchBoxLayoutParamsNonEnglishLanguage(this.getContext()));
      }

      this.mSearchWithAlexaView.setVisibility(View.VISIBLE);
      AlexaVoiceSearchViewManager viewManager = AlexaVoiceSearchViewManager.getInstance();
      // The count is kept on the singleton manager, so it spans every instance; once it reaches
      // the maximum, later shows fall back to the hint view.
      viewManager.setSearchBoxDisplayCount(viewManager.getSearchBoxDisplayCount() + 1);
   }

   /**
    * Posted to the main looper so the view updates run on the UI thread whatever thread completes
    * the icon data.
    */
   private void updateVoiceSearchTextUI(RemoteVoiceIconHelper.RemoteVoiceIconState remoteVoiceIconState, Drawable remoteVoiceIconDrawable, Integer searchWithAlexaBitmapId, String fallbackText) {
      (new Handler(Looper.getMainLooper())).post(() -> {
         int searchBoxDisplayCount;
         boolean isVoiceSearchBoxUIEnabled;
         try {
            // When the locale is not supported, only the plain fallback text is shown and the box
            // is never considered.
            if (!this.mAlexaVoiceSearchViewManager.isLocaleSupported(this.mRemoteSettings)) {
               if (this.mHintView != null) {
                  this.mHintView.setText(fallbackText);
                  this.mHintView.setVisibility(View.VISIBLE);
               }

               return;
            }

            Logger.i(TAG, () -> "Customer has access to weblab for viewing Alexa Voice Search Box");
            searchBoxDisplayCount = AlexaVoiceSearchViewManager.getInstance().getSearchBoxDisplayCount();
            isVoiceSearchBoxUIEnabled = remoteVoiceIconState == RemoteVoiceIconHelper.RemoteVoiceIconState.ALEXA;
            // For example, with a maximum of 3 and a count of 2 the box is shown and the count
            // becomes 3, so the next show uses the hint view instead.
            if (searchBoxDisplayCount < this.mAlexaVoiceSearchViewManager.getMaxSearchBoxDisplayCount() && this.mSearchWithAlexaView != null) {
               Logger.i(TAG, () -> {
                  return "Displaying Alexa Voice Search Box since display count is less than max display count of " + this.mAlexaVoiceSearchViewManager.getMaxSearchBoxDisplayCount();
               });
               this.updateSearchBoxView(remoteVoiceIconState, remoteVoiceIconDrawable, searchWithAlexaBitmapId, fallbackText);
            } else if (this.mHintView != null) {
               // The icon is inlined into the hint only in the ALEXA state; the content
               // description always gets the plain text so accessibility output has no image span.
               if (isVoiceSearchBoxUIEnabled) {
                  this.mHintView.setText(AlexaVoiceSearchViewManager.replaceAlexaIcon(fallbackText, remoteVoiceIconDrawable, this.mHintView.getTextSize()));
               } else {
                  this.mHintView.setText(fallbackText);
               }

               this.mHintView.setContentDescription(fallbackText);
               this.mHintView.setVisibility(View.VISIBLE);
            }

            return;
         } catch (Exception e) {
            Logger.e(TAG, () -> {
               return "Error updating VoiceSearchTextUI on main thread" + e;
            });
            this.updateHintViewText(this.getContext().getResources().getString(2131821587));
         }
      });
   }

   /**
    * @return a flag denoting whether the disambiguation view has focus
    */
   public boolean disambiguationHasFocus() {
      return this.mDisambiguation.hasFocus();
   }

   /**
    * Handles {@link KeyEvent#KEYCODE_DPAD_DOWN} on the last keyboard row before the IME sees it, moving focus
    * from the keyboard into the visible disambiguation list.
    */
   @Override
   public boolean dispatchKeyEventPreIme(KeyEvent event) {
      if (event.getAction() == KeyEvent.ACTION_DOWN
              && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
              && this.mKeyboard.getFocusedKey() != null
              && this.mKeyboard.getFocusedKey().getParentRow() == this.mKeyboard.getRowLast()
              && this.mKeyboardView.hasFocus()
              && this.mDisambiguation.isDisambiguationVisible()) {

         // Held-down repeats are still consumed so they don't reach the keyboard, but focus moves
         // only on the first press.
         if (event.getRepeatCount() == 0) {
            this.setKeyboardFocus(false);
            this.mKeyboardView.invalidateKey(this.mKeyboard.getFocusedKey());
            this.mDisambiguation.moveFocusToDisambiguation();
         }
         return true;
      }
      return super.dispatchKeyEventPreIme(event);
   }

   public AmazonKeyboard getCurrentKeyboard() {
      return this.mKeyboard;
   }

   public Disambiguation getDisambiguation() {
      return this.mDisambiguation;
   }

   public View getKeyBoardContainerView() {
      return this.mKeyBoardContainerView;
   }

   /**
    * The locale the keyboard layouts were chosen for.
    */
   public Locale getLocale() {
      return this.mLocale;
   }

   /**
    * The search icon sits above the keyboard, so focus leaving the keyboard upward goes to it.
    */
   public void setSearchIconView(View searchIconView) {
      // Only the up neighbour is set; the icon view must have an id for this to link.
      this.mKeyboardView.setNextFocusUpId(searchIconView.getId());
   }

   /**
    * The candidate background shows only while the Japanese candidates do, and then follows the
    * candidate count as in onCandidateUpdated.
    */
   public void updateJapaneseKeyboardBackground(boolean isVisible) {
      // Off when hidden; with three candidates the filled background is used, with zero the empty
      // one.
      this.mKeyboardView.setBackground(!isVisible ? null : (this.mCandidateCount > 0 ? this.mFilledCandidatesBG : this.mEmptyCandidatesBG));
   }

   public TextView getHintView() {
      return this.mHintView;
   }

   public AmazonKeyboardView getKeyboardView() {
      return this.mKeyboardView;
   }

   public void hideTextConnectionError() {
      super.hideTextConnectionError();
      // Null until showTextConnectionError has inflated the stub.
      if (this.mTextSearchError != null) {
         this.mTextSearchError.setVisibility(View.GONE);
      }

   }

   /**
    * Null candidates count as zero; the background is replaced only when the count changes, so
    * going from three to five candidates keeps the filled background, while three to zero swaps to
    * the empty one.
    */
   public void onCandidateUpdated(String[] candidates) {
      if (this.mKeyboardView != null) {
         this.mKeyboardView.onCandidateUpdated(candidates);
         int candidateLen = candidates != null ? candidates.length : 0;
         if (this.mCandidateCount != candidateLen) {
            this.mCandidateCount = candidateLen;
            this.mKeyboardView.setBackground(candidateLen > 0 ? this.mFilledCandidatesBG : this.mEmptyCandidatesBG);
         }
      }

   }

   /**
    * Gaining focus marks and redraws the current key, then routes focus through resolveFocus;
    * losing it clears key focus and the user-interacting flag. The controller is told in both
    * cases before the base window-focus handling runs.
    */
   public void onFocusChanged(boolean hasWindowFocus) {
      if (hasWindowFocus) {
         this.setKeyboardFocus(true);
         this.mKeyboardView.invalidateKey(this.mKeyboard.getFocusedKey());
         this.resolveFocus();
      } else {
         this.resetKeyboard(false);
         this.setIsUserInteracting(false);
      }

      this.mKeyboardTextSearchController.onKeyboardFocusChanged(hasWindowFocus);
      super.onWindowFocusChanged(hasWindowFocus);
   }

   /**
    * Ends the controller's input session and drops pending suggestions so none arrive while
    * hidden.
    */
   public void onHide() {
      super.onHide();
      this.mKeyboardTextSearchController.finishInput();
      this.mKeyboardTextSearchController.cancelTextSuggestions();
      this.hideTextConnectionError();
   }

   /**
    * Action 1 is ACTION_UP; every other action is handled as a key down.
    */
   public boolean onKey(View view, int keyCode, KeyEvent event) {
      return event.getAction() == 1 ? this.onKeyUp(keyCode, event) : this.onKeyDown(keyCode, event);
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean isAcceptCode;
      isAcceptCode = false;
      if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
         // Repeats of back are consumed so holding it does not trigger more than one back action.
         if (event.getRepeatCount() != 0) {
            return true;
         }

         // This value is used only in the check below; it is reassigned in the next block, so a
         // back press that is not consumed here reaches the base class.
         isAcceptCode = this.mDisambiguation.isDisambiguationVisible();
         this.hideTextConnectionError();
         this.mKeyboardTextSearchController.cancelTextSuggestions();
         this.setIsUserInteracting(false);
         // With the list visible and focused, back closes the list, clears the search string and
         // returns focus to the first key instead of leaving the screen.
         if (isAcceptCode && this.mDisambiguation.hasFocus()) {
            this.mDisambiguation.hideDisambiguation(true);
            this.clearSearchDisambiguation(true);
            this.resetKeyboard(true);
            return true;
         }
      }

      boolean isHandled;
      // Up on the top list item returns focus to the keyboard and redraws its focused key.
      if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0 && this.mDisambiguation.isDisambiguationVisible() && this.mDisambiguation.getSelectedItemPosition() == 0) {
         this.mKeyboardView.requestFocus();
         this.setKeyboardFocus(true);
         this.mKeyboardView.invalidateKey(this.mKeyboard.getFocusedKey());
         isHandled = true;
      } else {
         // Down is swallowed when the list is hidden, and left or right are swallowed while the
         // list has focus, so focus cannot leave sideways; every other key goes to the base class.
         isAcceptCode = keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !this.mDisambiguation.isDisambiguationVisible();
         isHandled = this.mDisambiguation.hasFocus() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
      }

      return !isAcceptCode && !isHandled ? super.onKeyDown(keyCode, event) : true;
   }

   /**
    * Resets state on each show: unfocused keyboard, empty search string, hidden list, redrawn
    * keys, then a fresh input session; the voice hint request is started first and completes
    * asynchronously.
    */
   public void onShow() {
      super.onShow();
      this.showVoiceSearchText();
      this.resetKeyboard(false);
      this.clearSearchDisambiguation(true);
      this.mDisambiguation.hideDisambiguation(false);
      // Applies the current enabled state again through this class's setEnabled.
      this.setEnabled(this.isEnabled());
      this.mKeyboardView.invalidateAllKeys();
      this.mKeyboardTextSearchController.startInput();
   }

   public void onTextEntryBeginning() {
      super.onTextEntryBeginning();
      this.hideTextConnectionError();
      this.setIsUserInteracting(true);
      // Visibility 0 is VISIBLE; the voice search box is hidden once typing starts and is not
      // shown again until the next voice text update.
      if (this.mSearchWithAlexaView != null && this.mSearchWithAlexaView.getVisibility() == 0) {
         this.mSearchWithAlexaView.setVisibility(View.GONE);
      }

   }

   public void onTextEntryCleared() {
      super.onTextEntryCleared();
      this.mDisambiguation.hideDisambiguation(false);
   }

   public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
      // Default focus handling applies only when the list is unfocused and the keyboard is hidden;
      // otherwise resolveFocus chooses the target.
      return !this.mDisambiguation.hasFocus() && !this.mKeyboardView.isShown() ? super.requestFocus(direction, previouslyFocusedRect) : this.resolveFocus();
   }

   /**
    * Returns true only for index 0. Index 1 switches layouts but returns false, and an index
    * outside 0 to 1 returns false without switching.
    */
   public boolean setKeyboardLayout(int i) {
      if (i >= 0 && this.mLayouts.length > i) {
         this.mKeyboard = this.mLayouts[i];
         this.mKeyboardView.switchLayouts(i);
      } else {
         return false;
      }

      return i == 0;
   }

   public void showTextConnectionError() {
      super.showTextConnectionError();
      // If no stub is found and no error view was inflated before, only the base class error
      // handling runs and the list stays as it is.
      ViewStub stub = (ViewStub)this.findViewById(2131428265);
      if (stub == null) {
         if (this.mTextSearchError == null) {
            return;
         }
      } else {
         // A ViewStub removes itself once inflated, so later calls find no stub and reuse the
         // stored error view.
         this.mTextSearchError = (TextView)stub.inflate();
      }

      this.mTextSearchError.setText(2131820674);
      this.mTextSearchError.setVisibility(View.VISIBLE);
      // The list is hidden so the error takes its place.
      this.mDisambiguation.hideDisambiguation(false);
   }

   public void showVoiceSearchText() {
      // The icon data arrives asynchronously, and the UI work is handed to
      // updateVoiceSearchTextUI, which posts it to the main thread.
      mRemoteVoiceIconHelper.getRemoteIconData().thenAccept(remoteIconData -> {
         RemoteVoiceIconHelper.RemoteVoiceIconState remoteVoiceIconState = remoteIconData.getState();
         Drawable remoteVoiceIconDrawable = remoteIconData.getIconDrawable();
         Integer searchWithAlexaBitmapId = remoteIconData.getHintIllustrationId();
         boolean isVoiceSearchBoxUIEnabled = remoteVoiceIconState == RemoteVoiceIconHelper.RemoteVoiceIconState.ALEXA;
         // The ALEXA state gets its own fallback string; every other state uses the same generic
         // hint that the error path in updateVoiceSearchTextUI also shows.
         final String fallbackText = isVoiceSearchBoxUIEnabled ? this.getContext().getResources().getString(2131821584) : this.getContext().getResources().getString(2131821587);
         this.updateVoiceSearchTextUI(remoteVoiceIconState, remoteVoiceIconDrawable, searchWithAlexaBitmapId, fallbackText);
      });
   }
}
