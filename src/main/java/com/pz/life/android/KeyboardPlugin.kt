/*
 * Overlays a native text field on the Unity view so the soft keyboard can edit text for Unity,
 * reporting back through UnitySendMessage to the AndroidInputUtility object. onResume adds the
 * field to rootView and installs its editor-action, key, focus and text listeners plus the global
 * layout listener; onPause removes them. The field must therefore be resumed before the show and
 * update calls can take effect. showKeyboard and updateKeyboard rebuild input type, IME options,
 * gravity and filters, while showEditText places, styles and focuses the field. onGlobalLayout
 * measures the keyboard and reports visibility and height changes. Filters drop input they refuse
 * and send the text that would have resulted as OnValueRejected.
 */
package com.pz.life.android

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.addTextChangedListener
import com.unity3d.player.UnityPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A singleton, so every field below is shared by all callers. It also acts as its own global
 * layout listener while resumed.
 */
object KeyboardPlugin : UnityPlugin(), ViewTreeObserver.OnGlobalLayoutListener {

  private const val TAG = "AndroidKeyboardPlugin"
  private const val ANDROID_INPUT_UTILITY = "AndroidInputUtility"
  private const val ON_KEYBOARD_VISIBILITY_CHANGED = "OnKeyboardVisibilityChanged"
  private const val ON_KEYBOARD_SIZE_CHANGED = "OnKeyboardSizeChanged"
  private const val ON_IME_ACTION = "OnImeAction"
  private const val ON_DELETE_BACKWARDS = "OnDeleteBackwards"
  private const val ON_TEXT_CHANGED = "OnTextChanged"
  private const val ON_VALUE_REJECTED = "OnValueRejected"

  /**
   * Used only below API 35: the hidden height must exceed this share of the root height, e.g. root
   * 2000 px needs more than 300 px.
   */
  private const val MIN_KEYBOARD_HEIGHT_RATIO = 0.15f

  /**
   * Mirrors the focus listener. onPause copies it into wasFocused so onResume can restore focus.
   */
  private var isFocused = false
  private var wasFocused = false
  /**
   * True from a show call until hide or pause. While it is set, the focus listener tries to take
   * focus back.
   */
  private var shouldHoldFocus = false
  /**
   * Reset to 0 on each show. It counts how many times focus was reclaimed, capped at
   * MAX_FOCUS_REASSERT.
   */
  private var focusReassertAttempts = 0
  private const val MAX_FOCUS_REASSERT = 5
  private var isKeyboardVisible = false
  /**
   * Last height sent to Unity in pixels, so OnKeyboardSizeChanged is sent only when the value
   * changes.
   */
  private var keyboardHeight = 0

  /**
   * The text size in pixels is fontSize * panelScale. Both are kept so updateTextSize can switch
   * back from the big-emoji size.
   */
  private var fontSize = 0f
  private var panelScale = 0f

  /**
   * Set by updateBigEmojiParameters and read by updateTextSize only when bigEmojis is true.
   */
  private var maxBigEmojiCount = 0
  private var bigEmojisFontSize = 0f
  private var bigEmojis = false

  /**
   * When true, incoming text is parsed by UnityMarkupParser, and outgoing text is rebuilt by
   * UnityMarkupBuilder.
   */
  private var isMarkupEnabled = false

  /**
   * Read only when filters are rebuilt, so a new pattern applies from the next showKeyboard or
   * updateKeyboard.
   */
  private var inputPattern: Regex? = null
  /**
   * Kept so onPause and the link-edit callback can detach this exact watcher.
   */
  private var textWatcher: TextWatcher? = null

  /**
   * Created on first access and starts GONE, so nothing shows until a show call makes it visible.
   */
  private val editText: HighriseEditText by lazy { createEditText() }

  private val inputMethodManager: InputMethodManager
    get() = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

  /**
   * With no background or padding, the text fills exactly the rectangle Unity passes to
   * updateEditTextRect.
   */
  private fun createEditText(): HighriseEditText {
    return HighriseEditText(activity).apply {
      background = null
      setPadding(0, 0, 0, 0)
      visibility = View.GONE
    }
  }

  /**
   * Configures the field, then makes it visible, focuses it and asks for the keyboard. If the
   * field is not yet in a window, that last step waits for attachment.
   */
  fun showKeyboard(
    keyboardType: Int,
    returnType: Int,
    contentType: Int,
    autocorrection: Boolean,
    characterLimit: Int,
    multiline: Boolean,
    textAlignment: Int,
    hideHistory: Boolean,
  ) {
    if (activity.isFinishing || activity.isDestroyed) {
      return
    }

    activity.runOnUiThread {
      editText.run {
        setSingleLine(!multiline)
        imeOptions = getImeOptions(returnType, multiline)
        setInputType(getInputType(keyboardType, autocorrection, multiline, hideHistory))
        gravity = getGravity(textAlignment)
        filters = getInputFilters(characterLimit)

        // Runs after setInputType because the phone and one-time-password types overwrite
        // inputType.
        setContentType(this, contentType)

        // showSoftInput needs the view attached to a window, hence the deferred branch.
        if (isAttachedToWindow) {
          visibility = View.VISIBLE
          // Set before requestFocus so that a focus loss right afterwards is reclaimed by the
          // focus listener.
          shouldHoldFocus = true
          focusReassertAttempts = 0
          requestFocus()
          inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        } else {
          addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
              // One-shot: removing itself stops later re-attachments, such as the re-add in
              // onResume, from showing the keyboard again.
              editText.removeOnAttachStateChangeListener(this)
              editText.visibility = View.VISIBLE
              shouldHoldFocus = true
              focusReassertAttempts = 0
              editText.requestFocus()
              inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            override fun onViewDetachedFromWindow(view: View) {}
          })
        }
      }
    }
  }

  /**
   * Applies the same configuration as showKeyboard without touching visibility, focus or the
   * keyboard, then moves the cursor to the end.
   */
  fun updateKeyboard(
    keyboardType: Int,
    returnType: Int,
    contentType: Int,
    autocorrection: Boolean,
    characterLimit: Int,
    multiline: Boolean,
    textAlignment: Int,
    hideHistory: Boolean,
  ) {
    if (activity.isFinishing || activity.isDestroyed) {
      return
    }

    activity.runOnUiThread {
      editText.run {
        setSingleLine(!multiline)
        imeOptions = getImeOptions(returnType, multiline)
        setInputType(getInputType(keyboardType, autocorrection, multiline, hideHistory))
        gravity = getGravity(textAlignment)
        filters = getInputFilters(characterLimit)

        setContentType(this, contentType)
        setEditTextSelectionToEnd()
      }
    }
  }

  fun showEditText(
    text: String,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    fontSize: Float,
    panelScale: Float,
    rgba: String,
    fontStyle: Int,
    bigEmojis: Boolean,
  ) {
    // Stored on the caller's thread before the coroutine runs, so updateTextSize sees the new
    // values at once.
    KeyboardPlugin.fontSize = fontSize
    KeyboardPlugin.panelScale = panelScale
    KeyboardPlugin.bigEmojis = bigEmojis

    // Runs on Main because parseUnityMarkup may suspend while parsing on Dispatchers.Default.
    lifecycleScope.launch(Dispatchers.Main) {
      editText.run {
        // For example, fontSize 24 and panelScale 1.5 give 36 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * panelScale)
        setTextColor(Color.parseColor(rgba.toARGB()))
        typeface = getFontStyle(fontStyle).toTypeface()
        setText(parseUnityMarkup(text))
        updateEditTextRect(x, y, width, height)
        setEditTextSelectionToEnd()
        // Posted so visibility and focus change after the queued text and layout updates.
        post {
          visibility = View.VISIBLE
          shouldHoldFocus = true
          focusReassertAttempts = 0
          requestFocus()
        }
      }
    }
  }

  /**
   * Only hides the field and stops focus reclaiming. The keyboard itself is left as it is.
   */
  fun hideEditText() {
    activity.runOnUiThread {
      shouldHoldFocus = false
      editText.visibility = View.GONE
    }
  }

  fun hideKeyboard() {
    activity.runOnUiThread {
      // Cleared first so the focus listener does not reclaim the focus that clearFocus gives up.
      shouldHoldFocus = false
      editText.run {
        clearFocus()
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
      }
    }
  }

  fun updateMarkup(isEnabled: Boolean) {
    isMarkupEnabled = isEnabled
  }

  /**
   * Replaces the text, restarts the IME's input session so it sees the new content, then puts the
   * cursor at the end.
   */
  fun updateEditableText(text: String) {
    lifecycleScope.launch {
      withContext(Dispatchers.Main) {
        editText.run {
          setText(parseUnityMarkup(text))
          inputMethodManager.restartInput(this)
          setEditTextSelectionToEnd()
        }
      }
    }
  }

  fun updateEditTextColor(rgba: String) {
    activity.runOnUiThread {
        editText.setTextColor(Color.parseColor(rgba.toARGB()))
    }
  }

  fun updateEditTextFontSize(fontSize: Float, panelScale: Float) {
    activity.runOnUiThread {
      // Stored so later big-emoji switching in updateTextSize scales with these values.
      this.fontSize = fontSize
      this.panelScale = panelScale
      editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * panelScale)
    }
  }

  /**
   * Positions the field in root pixels. For example, root width 1080, x 100 and width 800 give
   * rightMargin 180. The cast requires FrameLayout.LayoutParams on the field.
   */
  fun updateEditTextRect(x: Float, y: Float, width: Float, height: Float) {
    activity.runOnUiThread {
      (editText.layoutParams as FrameLayout.LayoutParams).run {
        this.width = width.toInt()
        this.height = height.toInt()
        leftMargin = x.toInt()
        rightMargin = rootView.width - (x + width).toInt()
        topMargin = y.toInt()
        // Assigning the params back is what triggers a new layout pass.
        editText.layoutParams = this
      }
    }
  }

  /**
   * Null removes the pattern. An invalid pattern makes the Regex constructor throw.
   */
  fun updateInputPattern(pattern: String?) {
    inputPattern = pattern?.let { Regex(it) }
  }

  /**
   * Puts the cursor after the last character, on the UI thread.
   */
  internal fun setEditTextSelectionToEnd() {
    activity.runOnUiThread {
        editText.setSelection(editText.text.length)
    }
  }

  /**
   * The Unity side sends an enum index. An out-of-range index falls back to Normal, and the
   * helpers below follow the same rule with their own defaults.
   */
  private fun getFontStyle(fontStyle: Int): FontStyle =
    FontStyle.values().run {
      if (fontStyle in indices) {
        this[fontStyle]
      } else {
        FontStyle.Normal
      }
    }

  private fun getImeOptions(returnType: Int, multiline: Boolean): Int =
    KeyboardReturnType.values().run {
      if (returnType in indices) {
        this[returnType]
      } else {
        KeyboardReturnType.Default
      }
    }.toImeOptions(multiline)

  /**
   * Callers pass hideHistory as the autocompletion argument.
   */
  private fun getInputType(
    keyboardType: Int,
    autocorrection: Boolean,
    isMultiline: Boolean,
    autocompletion: Boolean,
  ): Int =
    KeyboardType.values().run {
      if (keyboardType in indices) {
        this[keyboardType]
      } else {
        KeyboardType.Text
      }
    }.toInputType(autocorrection, isMultiline, autocompletion)

  private fun getGravity(textAlignment: Int): Int =
    TextAlign.values().run {
      if (textAlignment in indices) {
        this[textAlignment]
      } else {
        TextAlign.UpperLeft
      }
    }.toGravity()

  /**
   * Puts the length filter before the pattern filter. With no limit (0 or less) and no pattern,
   * the array is empty and input is not filtered.
   */
  private fun getInputFilters(characterLimit: Int): Array<InputFilter> {
    val inputFilters = mutableListOf<InputFilter>()

    if (characterLimit > 0) {
      inputFilters.add(getLengthFilter(characterLimit))
    }

    inputPattern?.let {
      inputFilters.add(it.toInputFilter())
    }

    return inputFilters.toTypedArray()
  }

  /**
   * keep is the room left after removing the replaced range. For example, limit 10, dest length 8
   * and inserting abcd give keep 2, so only ab is inserted.
   */
  private fun getLengthFilter(characterLimit: Int): InputFilter =
    InputFilter { source, start, end, dest, dstart, dend ->
      val keep = characterLimit - (dest.length - (dend - dstart))
      // No room at all: the insertion is refused and reported.
      if (keep <= 0) {
        rejectValue(source, start, end, dest, dstart, dend)
        return@InputFilter ""
      } else if (keep >= end - start) {
        return@InputFilter null // keep original
      } else {
        val finalEnd = start + keep
        // Check if we're cutting via a lead surrogate
        if (Character.isHighSurrogate(source[finalEnd - 1])) {
          if (finalEnd - 1 == start) {
            rejectValue(source, start, end, dest, dstart, dend)
            return@InputFilter ""
          } else {
            return@InputFilter source.subSequence(start, finalEnd - 1)
          }
        } else {
          return@InputFilter source.subSequence(start, finalEnd)
        }
      }
    }

  /**
   * Requires the whole source text of each edit to match the pattern. Otherwise the edit is
   * dropped and reported.
   */
  private fun Regex.toInputFilter(): InputFilter =
    InputFilter { source, start, end, dest, dstart, dend ->
      val text = source.toString()
      if (this.matches(text)) {
        source
      } else {
        rejectValue(source, start, end, dest, dstart, dend)
        return@InputFilter ""
      }
    }

  private fun setContentType(editText: EditText, contentType: Int) {
    val keyboardContentType =
      KeyboardContentType.values().run {
        if (contentType in indices) {
          this[contentType]
        } else {
          KeyboardContentType.Default
        }
      }

    // Only these two types change the field. Each one also opts it into autofill with a matching
    // hint.
    when (keyboardContentType) {
      KeyboardContentType.PhoneNumber -> {
        editText.inputType = InputType.TYPE_CLASS_PHONE
        editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        editText.setAutofillHints("phoneNumber")
      }

      KeyboardContentType.OneTimePassword -> {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        editText.setAutofillHints("smsOTPCode")
      }

      else -> {}
    }
  }

  /**
   * Parses off the main thread when markup is on. Otherwise the plain string is returned
   * unchanged.
   */
  internal suspend fun parseUnityMarkup(text: String): CharSequence {
    if (isMarkupEnabled) {
      return withContext(Dispatchers.Default) {
        UnityMarkupParser.parse(text)
      }
    }
    return text
  }

  /**
   * Rebuilds the text the edit would have produced and sends it to Unity. For example, dest hello
   * with dstart = dend = 5 and source ! gives hello!.
   */
  private fun rejectValue(
    source: CharSequence,
    sourceStart: Int,
    sourceEnd: Int,
    dest: Spanned,
    destStart: Int,
    destEnd: Int
  ) {
    val beforeDTypedSubSequence: CharSequence = dest.subSequence(0, destStart)
    val dTypedSubSequence = source.subSequence(sourceStart, sourceEnd)
    val afterDTypedSubSequence = dest.subSequence(destEnd, dest.length)
    val event = beforeDTypedSubSequence.toString() + dTypedSubSequence + afterDTypedSubSequence
    UnityPlayer.UnitySendMessage(ANDROID_INPUT_UTILITY, ON_VALUE_REJECTED, event)
  }

  /**
   * Sends 0 only if a nonzero height was last reported.
   */
  private fun resetKeyboardHeight() {
    if (keyboardHeight == 0) return

    keyboardHeight = 0
    UnityPlayer.UnitySendMessage(ANDROID_INPUT_UTILITY, ON_KEYBOARD_SIZE_CHANGED, "0")
  }

  override fun onGlobalLayout() {
    val rect = Rect()
    rootView.getWindowVisibleDisplayFrame(rect)

    val wasVisible = isKeyboardVisible
    var heightDiff: Int

    // API 35 and later read the IME insets directly, using their bottom inset as the height.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      val imeVisible = rootView.rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
      isKeyboardVisible = imeVisible
      heightDiff = if (imeVisible) {
        rootView.rootWindowInsets?.getInsets(WindowInsets.Type.ime())?.bottom ?: 0
      } else {
        0
      }
    } else {
      // Older versions treat the gap below the visible frame as the keyboard. For example, root
      // 2000 and frame bottom 1200 give 800, which is above 300, so the keyboard counts as
      // visible.
      val screenHeight = rootView.height
      heightDiff = (screenHeight - rect.bottom).coerceAtLeast(0)
      isKeyboardVisible = heightDiff > screenHeight * MIN_KEYBOARD_HEIGHT_RATIO
    }

    if (wasVisible != isKeyboardVisible) {
      UnityPlayer.UnitySendMessage(
        ANDROID_INPUT_UTILITY,
        ON_KEYBOARD_VISIBILITY_CHANGED,
        isKeyboardVisible.toString()
      )
    }

    // Reported as 0 while the keyboard is not visible, so small gaps such as system bars below the
    // threshold are never sent.
    val keyboardHeight = if (isKeyboardVisible) heightDiff else 0
    val previousHeight = this.keyboardHeight
    this.keyboardHeight = keyboardHeight
    if (previousHeight != keyboardHeight) {
      UnityPlayer.UnitySendMessage(
        ANDROID_INPUT_UTILITY,
        ON_KEYBOARD_SIZE_CHANGED,
        keyboardHeight.toString()
      )
    }
  }

  /**
   * Snapshots focus and removes the watcher, the layout listener and the view. onResume re-adds
   * all three.
   */
  internal fun onPause() {
    wasFocused = isFocused
    shouldHoldFocus = false
    editText.removeTextChangedListener(textWatcher)
    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    rootView.removeView(editText)
  }

  internal fun onResume() {
    // The layout listener was detached during the pause, so any stale height is cleared first.
    resetKeyboardHeight()

    // A view can have only one parent, so the field is detached before it is added to rootView.
    if (editText.parent != null) {
      (editText.parent as ViewGroup).removeView(editText)
    }
    rootView.addView(editText)

    editText.setOnEditorActionListener { _, actionId, _ ->
      when (actionId) {
        // These four actions are consumed and forwarded to Unity as their numeric id. Any other
        // action returns false and keeps its default handling.
        EditorInfo.IME_ACTION_GO,
        EditorInfo.IME_ACTION_SEARCH,
        EditorInfo.IME_ACTION_SEND,
        EditorInfo.IME_ACTION_DONE -> {
          UnityPlayer.UnitySendMessage(
            ANDROID_INPUT_UTILITY,
            ON_IME_ACTION,
            actionId.toString()
          )
          true
        }
        else -> false
      }
    }

    editText.setOnKeyListener { _, _, event ->
      if (event.action == KeyEvent.ACTION_DOWN) {
        // Backspace on an empty field is consumed and signalled to Unity with an empty message.
        if ((event.keyCode == KeyEvent.KEYCODE_DEL) && editText.editableText.toString().isEmpty()) {
          UnityPlayer.UnitySendMessage(ANDROID_INPUT_UTILITY, ON_DELETE_BACKWARDS, "")
          true
        } else {
          false
        }
      } else {
        false
      }
    }

    editText.setOnFocusChangeListener { _, hasFocus ->
      isFocused = hasFocus
      // Reclaims lost focus while it should be held, at most MAX_FOCUS_REASSERT times per show.
      // The posted request checks the conditions again when it runs.
      if (!hasFocus && shouldHoldFocus) {
        if (editText.visibility == View.VISIBLE && focusReassertAttempts < MAX_FOCUS_REASSERT) {
          focusReassertAttempts++
          editText.post {
            if (shouldHoldFocus && editText.visibility == View.VISIBLE && !editText.isFocused) {
              editText.requestFocus()
            }
          }
        }
      }
    }

    textWatcher =
      editText.addTextChangedListener(
        beforeTextChanged = { _, start, count, _ ->
          if (isMarkupEnabled) {
            // When an edit touches a link, the callback replaces the text. The watcher is detached
            // meanwhile so the setText does not fire this watcher again.
            UnityMarkupParser.detectEditedLinks(editText.text, start, count) { updatedText ->
              editText.removeTextChangedListener(textWatcher)
              editText.setText(updatedText)
              inputMethodManager.restartInput(editText)
              setEditTextSelectionToEnd()
              editText.addTextChangedListener(textWatcher)
            }
          }
        },
        afterTextChanged = {
          if (editText.visibility == View.VISIBLE) {
            // Posted so the text is read once the edit has settled. The size is updated before the
            // text is sent.
            editText.post {
              var text = editText.editableText.toString()
              updateTextSize(text)
              if (isMarkupEnabled) {
                text = UnityMarkupBuilder.build(editText.editableText)
              }
              UnityPlayer.UnitySendMessage(ANDROID_INPUT_UTILITY, ON_TEXT_CHANGED, text)
            }
          }
        }
      )

    rootView.viewTreeObserver.addOnGlobalLayoutListener(this)

    // Restores focus only if the field had it when the pause happened.
    if (wasFocused) {
      editText.requestFocus()
    }
  }

  /**
   * Chooses the big-emoji or normal pixel size and applies it on Main. When bigEmojis is off,
   * nothing happens.
   */
  internal fun updateTextSize(text: String) {
    lifecycleScope.launch {
      if (bigEmojis) {
        val shouldRenderBigEmojis = EmojiUtil.shouldRenderBigEmojis(text, maxBigEmojiCount)
        val newFontSize =
          if (shouldRenderBigEmojis) {
            bigEmojisFontSize * panelScale
          } else {
            fontSize * panelScale
          }
        withContext(Dispatchers.Main) {
          editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newFontSize)
        }
      } else {
        return@launch
      }
    }
  }

  /**
   * Values are only stored here. They take effect on the next updateTextSize.
   */
  fun updateBigEmojiParameters(maxBigEmojiCount: Int, fontSize: Float) {
    this.maxBigEmojiCount = maxBigEmojiCount
    this.bigEmojisFontSize = fontSize
  }
}
