package com.amazon.ftv.profilepickeruilib

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class InfoFragment : DialogFragment() {

    /**
     * Callback interface invoked when this dialog is confirmed, either by the 'got it' button
     * or by the back key.
     */
    interface OnConfirmButtonClickListener {
        /**
         * Called when the 'got it' button is clicked or the back key is pressed.
         */
        fun onConfirmButtonClick()
    }

    /**
     * Read lazily on first use in onViewCreated(). The !! throws if the fragment was built without
     * arguments rather than through newInstance().
     */
    private val title: String? by lazy { this.arguments!!.getString("title") }
    private val subtitle: String? by lazy { this.arguments!!.getString("subtitle") }
    private var onClickListener: OnConfirmButtonClickListener? = null

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var gotItButton: TextView

    /**
     * Called to do initial creation of the DialogFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Set the style and theme for the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ModalBlur)
    }

    /**
     * Called for creating and returning the view hierarchy associated with the dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the returned view is attached by the fragment, not here.
        val view = inflater.inflate(R.layout.info_fragment, container, false)

        titleView = view.findViewById(R.id.title)
        subtitleView = view.findViewById(R.id.subtitle)
        gotItButton = view.findViewById(R.id.got_it_btn)

        return view
    }

    /**
     * Called immediately after onCreateView() has returned. Initializes the UI with the values
     * passed in via newInstance().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A null title or subtitle leaves whatever text the layout already sets.
        title?.let { titleView.text = it }

        subtitle?.let { subtitleView.text = it }

        gotItButton.setOnClickListener{
            // The listener runs before the dialog is dismissed.
            onClickListener?.onConfirmButtonClick()
            dialog?.dismiss()

        }
        //Notify the listener when the back key is pressed.
        dialog?.setOnKeyListener { _, keyCode, event ->
            when(keyCode){
                KeyEvent.KEYCODE_BACK -> if (event.action == KeyEvent.ACTION_UP) onClickListener?.onConfirmButtonClick()
            }
            //The key event is not consumed, so the default handling still applies.
            return@setOnKeyListener false
        }
    }

    /**
     * Creates InfoFragment instances with their arguments and listener.
     */
    companion object {

        fun newInstance(title: String?,
                        subtitle: String?,
                        listener: OnConfirmButtonClickListener?):
        InfoFragment {

            val args = Bundle()
            args.putString("title", title)
            args.putString("subtitle", subtitle)

            val infoDialogFragment = InfoFragment()

            infoDialogFragment.arguments = args

            // The listener is kept only in this field, not in the arguments, so an instance the
            // framework recreates from its saved state has a null listener.
            infoDialogFragment.onClickListener = listener

            return infoDialogFragment
        }

    }
}
