/*
 * Shows a full-width dialog at the bottom of the screen with a message from RemoteConfig, a button
 * that copies that message to the clipboard, and a close icon. onCreateView inflates the layout,
 * keeps the three views and wires them in bindContent. onActivityCreated then sizes and places the
 * window. Both buttons end in dismissAllowingStateLoss.
 */
package app.ui.gallery.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.R
import app.ui.dialog.webview.ToastUtils
import app.config2.RemoteConfig

/**
 * 底部提示弹窗，可复制提示内容
 *
 */
class CopyableTipDialog : DialogFragment() {
  public override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Without a window there is nothing to size, so the dialog is dismissed at once.
    val window = dialog?.window ?: run {
      dismissAllowingStateLoss()
      return
    }
    window.attributes?.apply {
      dialog?.let {
        width =
          it.context.resources.displayMetrics.widthPixels
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.BOTTOM
        // The edited attributes only take effect once they are set back on the window. The
        // transparent background removes the default dialog frame around the full-width content.
        window.attributes = this
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      }
    }
  }

  private var messageView: TextView? = null

  private var copyButton: TextView? = null

  private var closeButton: ImageView? = null

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  public override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.dialog_app_init, container, false)
    messageView = view.findViewById(R.id.view_message)
    copyButton = view.findViewById(R.id.view_copy)
    closeButton = view.findViewById(R.id.view_close)
    bindContent(view.context)
    return view
  }

  private fun copyToClipboard(context: Context, view: View?) {
    try {
      val text = messageView?.text
      val clipboard =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      // When the message has no text, nothing is copied and no toast appears, but the dialog still
      // closes below.
      if (text != null) {
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                "Label", text.toString()
            )
        )
        ToastUtils.showToast(context, getString(R.string.fm_copy_to_clipboard_success))
      }
    } catch (e: Exception) {
    }
    dismissAllowingStateLoss()
  }

  private fun closeDialog(view: View?) {
    dismissAllowingStateLoss()
  }

  companion object {
    fun newInstance(): CopyableTipDialog {
      return CopyableTipDialog()
    }
  }

  override fun show(
    manager: FragmentManager,
    tag: String?
  ) {
    // Returning when the dialog is already added prevents adding the same fragment twice, and a
    // destroyed manager cannot take a transaction.
    if (isAdded) {
      return
    }
    if (manager.isDestroyed) {
      return
    }
    commitDialog(manager, tag)
  }

  private fun commitDialog(manager: FragmentManager, tag: String?) {
    val transaction = manager.beginTransaction()
    transaction.add(this, tag)
    // Committing with allowed state loss lets show run after the host has saved its state.
    transaction.commitAllowingStateLoss()
  }

  public override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * 加载内容
   */
  private fun bindContent(context: Context) {
    messageView?.apply {
      text =
        RemoteConfig.resolveString(R.string.fm_app_main_not_agree_message)
    }
    copyButton?.apply {
      setOnClickListener {
        copyToClipboard(
            context, it
        )
      }
    }
    closeButton?.apply { setOnClickListener { closeDialog(it) } }
  }
}
