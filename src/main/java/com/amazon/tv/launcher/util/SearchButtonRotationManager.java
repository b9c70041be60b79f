/*
 * Keeps process-wide state for the search button's rotating hint text and builds the text and
 * animations that display it. setHintFetcher stores a HintFetcher, marks the process as started
 * and asks it for hints. The callback passes the results to setDynamicPrompts, which trims each
 * hint and keeps at most three. Callers then format a hint with getPrompts(fetchIndex(), prefix)
 * and advance with incrementPromptCount. That advance raises rotationCount each time the index
 * wraps, and shouldUpdatePrompts reads rotationCount. The static prompt with a microphone icon,
 * its spoken description, and three slide-and-fade AnimatorSets are built separately and do not
 * depend on the fetched hints.
 */
package com.amazon.tv.launcher.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.view.CenterableDrawableSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SearchButtonRotationManager {
   /**
    * These are the cubic Bezier control points for the slide-in and slide-out curves. The
    * animation methods repeat these values as literals, so editing these constants alone does not
    * change any animation.
    */
   private static final float SLIDE_IN_INTERPOLATOR_X1 = 0.0F;
   private static final float SLIDE_IN_INTERPOLATOR_X2 = 0.4F;
   private static final float SLIDE_IN_INTERPOLATOR_Y1 = 0.46F;
   private static final float SLIDE_IN_INTERPOLATOR_Y2 = 1.0F;
   private static final float SLIDE_NO_OFFSET = 0.0F;
   private static final float SLIDE_OUT_INTERPOLATOR_X1 = 0.6F;
   private static final float SLIDE_OUT_INTERPOLATOR_X2 = 1.0F;
   private static final float SLIDE_OUT_INTERPOLATOR_Y1 = 0.0F;
   private static final float SLIDE_OUT_INTERPOLATOR_Y2 = 0.59F;
   /**
    * Created lazily, and only once, inside getInstance under the class lock.
    */
   private static SearchButtonRotationManager instance;
   private final String AHS_SEARCH_EVENT;
   private final String AHS_WILDCARD;
   private final int ALPHA_INVISIBLE;
   private final int ALPHA_VISIBLE;
   private final String ALPHA;
   private final Locale AUSTRALIA;
   private final Locale BRAZIL;
   private final List COLON_QUOTATION;
   private final List COMMA_QUOTATION;
   private final List CJK_BRACKETS;
   private final List DEFAULT_PUNCTUATION;
   private final Locale ENGLISH_IN;
   private final int FADE_IN_DELAY;
   private final int FADE_OUT_DELAY;
   private final int FADE_IN_DURATION;
   private final int FADE_OUT_DURATION;
   private final String ICON_SPACE;
   private final Locale INDIA;
   private final List GERMAN_PUNCTUATION;
   /**
    * Field initializers run before the constructor body, so MEXICO already exists when the
    * constructor adds it to supportedLocaleList and localizedStyles.
    */
   private final Locale MEXICO = new Locale("es", "MX");
   private final int NO_DELAY;
   private final String SPACE_CHARACTER;
   private final int SLIDE_IN_DELAY;
   private final int SLIDE_IN_DURATION;
   private final List SPAIN_COLON_QUOTATION;
   private final int SLIDE_OUT_DURATION;
   private final Locale SPAIN;
   private final float SLIDE_IN_OFFSET;
   private final float SLIDE_OUT_OFFSET;
   private final Locale SPANISH_US;
   private final int T2_OFFSET_DELAY;
   private final String TRANSLATE_X;
   /**
    * setDynamicPrompts stops adding hints once maxPrompts (3) are held. getPrompts right-pads a
    * shorter prompt to minHintCharLength (46) characters.
    */
   private final int maxPrompts;
   private final int maxRotations;
   private final int minHintCharLength;
   private final int VOICE_ICON_SIZE;
   /**
    * StyleSpan(3) is bold italic. This single instance is applied to every prompt that getPrompts
    * builds.
    */
   final StyleSpan dynamicPromptStyleSpam;
   private boolean hintsProcessStarted;
   /**
    * Incremented by setPromptIndex each time a nonzero index is a multiple of the prompt count.
    * shouldUpdatePrompts tests whether the value is exactly 1.
    */
   private int rotationCount;
   private final Set supportedLocaleList;
   /**
    * While this list is empty, shouldFetchPrompts returns true and fetchHints will call the
    * fetcher.
    */
   private ArrayList dynamicPrompts;
   private HintFetcher hintFetcher;
   private int promptCount;
   private int promptIndex;
   private boolean isFindTabHintsEnabled;
   private boolean mExperimentValid;
   private final Locale FRENCH_CA;
   private final HashMap localizedStyles;
   private final List GUILLEMETS;

   private SearchButtonRotationManager() {
      this.maxRotations = 1;
      this.rotationCount = 0;
      this.promptIndex = 0;
      this.promptCount = 0;
      this.maxPrompts = 3;
      this.minHintCharLength = 46;
      this.VOICE_ICON_SIZE = 28;
      this.dynamicPrompts = new ArrayList();
      this.SPACE_CHARACTER = " ";
      this.ICON_SPACE = "  ";
      this.isFindTabHintsEnabled = true;
      this.mExperimentValid = true;
      this.AHS_WILDCARD = "ANY";
      this.AHS_SEARCH_EVENT = "SEARCH";
      this.hintsProcessStarted = false;
      this.SLIDE_OUT_DURATION = 333;
      this.SLIDE_IN_DURATION = 500;
      this.FADE_OUT_DURATION = 166;
      this.FADE_IN_DURATION = 249;
      this.SLIDE_IN_DELAY = 333;
      this.FADE_OUT_DELAY = 166;
      this.FADE_IN_DELAY = 333;
      this.NO_DELAY = 0;
      this.T2_OFFSET_DELAY = 1249;
      this.ALPHA = "alpha";
      this.TRANSLATE_X = "translationX";
      this.ALPHA_INVISIBLE = 0;
      this.ALPHA_VISIBLE = 1;
      this.SLIDE_OUT_OFFSET = 60.0F;
      this.SLIDE_IN_OFFSET = -60.0F;
      this.SPAIN = new Locale("es", "ES");
      this.SPANISH_US = new Locale("es", "US");
      this.INDIA = new Locale("hi", "IN");
      this.FRENCH_CA = new Locale("fr", "CA");
      this.BRAZIL = new Locale("pt", "BR");
      this.AUSTRALIA = new Locale("en", "AU");
      this.ENGLISH_IN = new Locale("en", "IN");
      // Locale equality compares language, country and variant, so es_MX matches but a bare "es"
      // locale does not. Locale.CANADA here is English Canada.
      this.supportedLocaleList = new HashSet(
         Arrays.asList(
            Locale.US,
            Locale.UK,
            this.SPAIN,
            this.SPANISH_US,
            this.MEXICO,
            this.INDIA,
            this.FRENCH_CA,
            this.BRAZIL,
            this.AUSTRALIA,
            this.ENGLISH_IN,
            Locale.ITALY,
            Locale.JAPAN,
            Locale.CANADA,
            Locale.GERMANY,
            Locale.FRANCE
         )
      );
      this.SPAIN_COLON_QUOTATION = new ArrayList(Arrays.asList(": \"", "\" "));
      this.COLON_QUOTATION = new ArrayList(Arrays.asList(": “", "” "));
      this.COMMA_QUOTATION = new ArrayList(Arrays.asList(", \"", "\" "));
      this.GERMAN_PUNCTUATION = new ArrayList(Arrays.asList(": „", "“ "));
      this.GUILLEMETS = new ArrayList(Arrays.asList(" « ", " » "));
      this.CJK_BRACKETS = new ArrayList(Arrays.asList("「", "」 "));
      this.DEFAULT_PUNCTUATION = new ArrayList(Arrays.asList(" \"", "\" "));
      // Each value is a two-element list holding the opening and closing text placed around the
      // hint. Locale.CANADA_FRENCH equals FRENCH_CA (fr_CA). Supported locales that have no entry,
      // such as US, UK, Italy or Australia, fall back to DEFAULT_PUNCTUATION.
      this.localizedStyles = new HashMap() {
         {
            this.put(SearchButtonRotationManager.this.SPAIN, SearchButtonRotationManager.this.SPAIN_COLON_QUOTATION);
            this.put(SearchButtonRotationManager.this.SPANISH_US, SearchButtonRotationManager.this.COLON_QUOTATION);
            this.put(SearchButtonRotationManager.this.MEXICO, SearchButtonRotationManager.this.COLON_QUOTATION);
            this.put(SearchButtonRotationManager.this.INDIA, SearchButtonRotationManager.this.COMMA_QUOTATION);
            this.put(Locale.GERMANY, SearchButtonRotationManager.this.GERMAN_PUNCTUATION);
            this.put(Locale.FRANCE, SearchButtonRotationManager.this.GUILLEMETS);
            this.put(Locale.CANADA_FRENCH, SearchButtonRotationManager.this.GUILLEMETS);
            this.put(Locale.JAPAN, SearchButtonRotationManager.this.CJK_BRACKETS);
            this.put(SearchButtonRotationManager.this.BRAZIL, SearchButtonRotationManager.this.SPAIN_COLON_QUOTATION);
         }
      };
      this.dynamicPromptStyleSpam = new StyleSpan(3);
   }

   /**
    * The result is built by plain concatenation. For example, with prefix "Try" and hint
    * "comedies", the default locale gives `Try "comedies" `, Germany gives `Try: „comedies“ ` and
    * Japan gives `「comedies」 Try`.
    */
   private String buildDynamicPrompt(String prefix, String hint) {
      Locale locale = Locale.getDefault();
      if (locale != null && this.localizedStyles.containsKey(locale)) {
         // Japanese puts the quoted hint before the prefix
         return Locale.JAPAN.equals(locale)
            ? (String)((List)this.localizedStyles.get(locale)).get(0) + hint + (String)((List)this.localizedStyles.get(locale)).get(1) + prefix
            : prefix + (String)((List)this.localizedStyles.get(locale)).get(0) + hint + (String)((List)this.localizedStyles.get(locale)).get(1);
      } else {
         return prefix + (String)this.DEFAULT_PUNCTUATION.get(0) + hint + (String)this.DEFAULT_PUNCTUATION.get(1);
      }
   }

   /**
    * Locking on the class object makes sure that concurrent first calls still create only one
    * instance. Instance state after that point is not synchronized.
    */
   public static SearchButtonRotationManager getInstance() {
      synchronized (SearchButtonRotationManager.class) {
         if (instance == null) {
            instance = new SearchButtonRotationManager();
         }

         return instance;
      }
   }

   /**
    * Compares the preferred marketplace with one fixed identifier. A match makes buildStaticPrompt
    * drop the prefix and put the icon first.
    */
   private boolean shouldPositionIconFirst() {
      return "A1VC38T7YXB528".equals(UserLocationManager.getPreferredMarketplace());
   }

   /**
    * Both branches add the same leading string, and only the middle resource depends on
    * voiceEnabled. The result is leading + " " + middle + " " + trailing.
    */
   public String buildStaticHintContentDescription(Resources resources, boolean voiceEnabled) {
      StringBuilder builder = new StringBuilder();
      int hintResId;
      if (voiceEnabled) {
         builder.append(resources.getString(2131821569));
         builder.append(" ");
         hintResId = 2131821566;
      } else {
         builder.append(resources.getString(2131821569));
         builder.append(" ");
         hintResId = 2131821568;
      }

      String hint = resources.getString(hintResId);
      return builder.append(hint)
         .append(" ")
         .append(resources.getString(2131821570))
         .toString();
   }

   /**
    * The icon is made square at 28 density-independent pixels, so a density of 2.0 gives bounds of
    * 56x56. The bounds are set on the caller's Drawable object itself. The layout is prefix, two
    * spaces, a one-space placeholder that the icon span draws over, two spaces, then suffix. In
    * the icon-first case the prefix is ignored.
    */
   public SpannableStringBuilder buildStaticPrompt(String prefix, String suffix, Drawable icon, float density) {
      int iconSize = (int)(28.0F * density);
      icon.setBounds(0, 0, iconSize, iconSize);
      SpannableStringBuilder builder = new SpannableStringBuilder();
      if (this.shouldPositionIconFirst()) {
         builder = builder.append(" ", new CenterableDrawableSpan(icon), 0);
      } else {
         builder = builder.append(prefix).append("  ").append(" ", new CenterableDrawableSpan(icon), 0);
      }

      builder.append("  ").append(suffix);
      return builder;
   }

   /**
    * Timeline: the outgoing view slides 60px right from 0 to 333 ms and fades out from 166 to 332
    * ms. The incoming view slides in from -60px and fades in, both starting at 333 ms, finishing
    * at 833 ms and 582 ms respectively. Because the incoming view starts only as the outgoing
    * view's slide ends, the two never move at the same time.
    */
   public AnimatorSet createResetTextAnimation(View incomingView, View outgoingView) {
      AnimatorSet animatorSet = new AnimatorSet();
      Interpolator interpolator = PathInterpolatorCompat.create(0.6F, 0.0F, 1.0F, 0.59F);
      ObjectAnimator slideOut = ObjectAnimator.ofFloat(outgoingView, "translationX", new float[]{0.0F, 60.0F});
      slideOut.setDuration(333L);
      slideOut.setInterpolator(interpolator);
      ObjectAnimator fadeOut = ObjectAnimator.ofFloat(outgoingView, "alpha", new float[]{1.0F, 0.0F});
      fadeOut.setDuration(166L);
      fadeOut.setStartDelay(166L);
      interpolator = PathInterpolatorCompat.create(0.0F, 0.46F, 0.4F, 1.0F);
      ObjectAnimator slideIn = ObjectAnimator.ofFloat(incomingView, "translationX", new float[]{-60.0F, 0.0F});
      slideIn.setDuration(500L);
      slideIn.setStartDelay(333L);
      slideIn.setInterpolator(interpolator);
      ObjectAnimator fadeIn = ObjectAnimator.ofFloat(incomingView, "alpha", new float[]{0.0F, 1.0F});
      fadeIn.setDuration(249L);
      fadeIn.setStartDelay(333L);
      animatorSet.playTogether(new Animator[]{slideOut, fadeOut, slideIn, fadeIn});
      return animatorSet;
   }

   /**
    * The outgoing view first fades in over 249 ms and then holds. It starts sliding out at 1249
    * ms, and its fade-out starts at 1415 ms (1249 + 166). The incoming view begins at 1582 ms
    * (1249 + 333). The two alpha animators on the outgoing view do not overlap in time.
    */
   public AnimatorSet createRotationAnimationNoPeek(View incomingView, View outgoingView) {
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator outgoingFadeIn = ObjectAnimator.ofFloat(outgoingView, "alpha", new float[]{0.0F, 1.0F});
      outgoingFadeIn.setDuration(249L);
      Interpolator interpolator = PathInterpolatorCompat.create(0.6F, 0.0F, 1.0F, 0.59F);
      ObjectAnimator slideOut = ObjectAnimator.ofFloat(outgoingView, "translationX", new float[]{0.0F, 60.0F});
      slideOut.setDuration(333L);
      slideOut.setInterpolator(interpolator);
      slideOut.setStartDelay(1249L);
      ObjectAnimator fadeOut = ObjectAnimator.ofFloat(outgoingView, "alpha", new float[]{1.0F, 0.0F});
      fadeOut.setDuration(166L);
      fadeOut.setStartDelay(1415L);
      interpolator = PathInterpolatorCompat.create(0.0F, 0.46F, 0.4F, 1.0F);
      ObjectAnimator slideIn = ObjectAnimator.ofFloat(incomingView, "translationX", new float[]{-60.0F, 0.0F});
      slideIn.setDuration(500L);
      slideIn.setStartDelay(1582L);
      slideIn.setInterpolator(interpolator);
      ObjectAnimator fadeIn = ObjectAnimator.ofFloat(incomingView, "alpha", new float[]{0.0F, 1.0F});
      fadeIn.setDuration(249L);
      fadeIn.setStartDelay(1582L);
      animatorSet.playTogether(new Animator[]{outgoingFadeIn, slideOut, fadeOut, slideIn, fadeIn});
      return animatorSet;
   }

   /**
    * Uses the same timeline as createResetTextAnimation. The only difference is that the slide-out
    * start delay is set explicitly to zero.
    */
   public AnimatorSet createRotationAnimationWithPeek(View incomingView, View outgoingView) {
      AnimatorSet animatorSet = new AnimatorSet();
      Interpolator interpolator = PathInterpolatorCompat.create(0.6F, 0.0F, 1.0F, 0.59F);
      ObjectAnimator slideOut = ObjectAnimator.ofFloat(outgoingView, "translationX", new float[]{0.0F, 60.0F});
      slideOut.setDuration(333L);
      slideOut.setStartDelay(0L);
      slideOut.setInterpolator(interpolator);
      ObjectAnimator fadeOut = ObjectAnimator.ofFloat(outgoingView, "alpha", new float[]{1.0F, 0.0F});
      fadeOut.setDuration(166L);
      fadeOut.setStartDelay(166L);
      interpolator = PathInterpolatorCompat.create(0.0F, 0.46F, 0.4F, 1.0F);
      ObjectAnimator slideIn = ObjectAnimator.ofFloat(incomingView, "translationX", new float[]{-60.0F, 0.0F});
      slideIn.setDuration(500L);
      slideIn.setStartDelay(333L);
      slideIn.setInterpolator(interpolator);
      ObjectAnimator fadeIn = ObjectAnimator.ofFloat(incomingView, "alpha", new float[]{0.0F, 1.0F});
      fadeIn.setDuration(249L);
      fadeIn.setStartDelay(333L);
      animatorSet.playTogether(new Animator[]{slideOut, fadeOut, slideIn, fadeIn});
      return animatorSet;
   }

   /**
    * Does nothing while prompts are already held or while no fetcher has been set. The hints are
    * delivered through the callback, which stores them with setDynamicPrompts.
    */
   public void fetchHints() {
      if (this.shouldFetchPrompts() && this.hintFetcher != null) {
         this.hintFetcher.fetchHints(new HintFetcher.IHintDataReadyCallback() {
            @Override
            public void onHintsReady(ArrayList hints) {
               SearchButtonRotationManager.this.setDynamicPrompts(hints);
            }
         });
      }
   }

   /**
    * With no prompts the result is 0, which avoids a modulo by zero. Otherwise the index wraps, so
    * a promptIndex of 7 with 3 prompts gives 1.
    */
   public int fetchIndex() {
      int index;
      if (this.getPromptCount() == 0) {
         index = 0;
      } else {
         index = this.promptIndex % this.getPromptCount();
      }

      return index;
   }

   public int getPromptCount() {
      return this.dynamicPrompts.size();
   }

   /**
    * The index must be valid for dynamicPrompts, as fetchIndex returns it. A prompt of 46
    * characters or more is kept unpadded.
    */
   public CharSequence getPrompts(int index, String prefix) {
      String prompt = this.buildDynamicPrompt(prefix, (String)this.dynamicPrompts.get(index));
      String paddedPrompt = prompt;
      if (prompt.length() < this.minHintCharLength) {
         paddedPrompt = StringUtils.rightPad(prompt, this.minHintCharLength, " ");
      }

      SpannableStringBuilder builder = new SpannableStringBuilder(paddedPrompt);
      if (Locale.JAPAN.equals(Locale.getDefault())) {
         // The span runs from 0 to the hint length + 2, covering the one-character opening
         // bracket, the hint and the closing bracket. For a 4-character hint it covers characters
         // 0 to 6. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
         builder.setSpan(this.dynamicPromptStyleSpam, 0, ((String)this.dynamicPrompts.get(index)).length() + 2, 18);
      } else {
         // The span starts one character past the prefix and runs through the padding. With prefix
         // "Try" and default punctuation, it starts at index 4, the opening quote.
         builder.setSpan(this.dynamicPromptStyleSpam, prefix.length() + 1, paddedPrompt.length(), 18);
      }

      return builder;
   }

   /**
    * Goes through setPromptIndex, so wrapping past the last prompt also raises rotationCount.
    */
   public void incrementPromptCount() {
      this.setPromptIndex(this.promptIndex + 1);
   }

   public boolean isExperimentValid() {
      return this.mExperimentValid;
   }

   public boolean isFindTabHintsEnabled() {
      return this.isFindTabHintsEnabled;
   }

   public boolean isHintsProcessStarted() {
      return this.hintsProcessStarted;
   }

   /**
    * Only an exact match with one of the fifteen listed locales counts as supported.
    */
   public boolean isLocaleSupported(Locale locale) {
      return this.supportedLocaleList.contains(locale);
   }

   /**
    * Returns a new list on each call, holding one HintContext for "FTV_LAUNCHER" with the wildcard
    * "ANY" and the single event "SEARCH".
    */
   public List sendHintContext() {
      ArrayList contexts = new ArrayList();
      ArrayList events = new ArrayList();
      events.add("SEARCH");
      contexts.add(new HintContext("FTV_LAUNCHER", "ANY", events));
      return contexts;
   }

   /**
    * An empty input replaces the list with a new empty one and leaves promptCount unchanged. Any
    * other input is appended to the prompts already held. Nothing new is added once three are
    * held.
    */
   public void setDynamicPrompts(ArrayList hints) {
      if (hints.isEmpty()) {
         this.dynamicPrompts = new ArrayList();
      } else {
         Iterator iterator = hints.iterator();

         while(iterator.hasNext()) {
            String hint = (String)iterator.next();
            // The size is checked before each add, so the list never grows past maxPrompts, and
            // any further hints are not looked at.
            if (this.dynamicPrompts.size() == this.maxPrompts) {
               break;
            }

            // Drop everything up to the first comma, then any leading whitespace
            hint = hint.replaceFirst("^\\s*[^,]*,", "").replaceAll("^\\s+", "");
            // For example, "Try saying, comedies" becomes "comedies", and "  drama" with no comma
            // becomes "drama".
            this.dynamicPrompts.add(hint);
         }

         // This mirrors the list size. getPromptCount reads the list directly rather than this
         // field.
         this.promptCount = this.dynamicPrompts.size();
      }
   }

   public void setExperimentValid(boolean experimentValid) {
      this.mExperimentValid = experimentValid;
   }

   public void setFindTabHintsEnabled(boolean findTabHintsEnabled) {
      this.isFindTabHintsEnabled = findTabHintsEnabled;
   }

   /**
    * The flag is set and a fetch is attempted immediately, even if hintFetcher is null. In that
    * case fetchHints simply does nothing.
    */
   public void setHintFetcher(HintFetcher hintFetcher) {
      this.hintFetcher = hintFetcher;
      this.hintsProcessStarted = true;
      this.fetchHints();
   }

   /**
    * With 3 prompts, the indexes 3, 6 and 9 each raise rotationCount, while 0 never does. Setting
    * the same multiple twice counts it twice.
    */
   public void setPromptIndex(int promptIndex) {
      this.promptIndex = promptIndex;
      if (promptIndex != 0 && this.getPromptCount() != 0 && promptIndex % this.getPromptCount() == 0) {
         this.setRotationCount(this.rotationCount + 1);
      }
   }

   public void setRotationCount(int rotationCount) {
      this.rotationCount = rotationCount;
   }

   public boolean shouldFetchPrompts() {
      return this.dynamicPrompts.isEmpty();
   }

   /**
    * Returns true only when both arguments are true, the same rule as shouldRotateVoiceSearchHint.
    */
   public boolean shouldHideVoiceSearchHint(boolean first, boolean second) {
      boolean result;
      if (first && second) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean shouldRotateVoiceSearchHint(boolean first, boolean second) {
      boolean result;
      if (first && second) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Returns true when prompts are held and rotationCount is 0 or at least 2. With 3 prompts, it
    * returns false after the index reaches 3 (count 1) and true again at 6 (count 2).
    */
   public boolean shouldUpdatePrompts() {
      boolean result = false;
      if (!this.dynamicPrompts.isEmpty() && this.rotationCount != 1) {
         result = true;
      }

      return result;
   }
}
