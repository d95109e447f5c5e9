/*
 * Builds several kinds of dialog on a title-less Dialog from one fluent Builder. Setter calls fill
 * builder fields; a terminal method then picks a kind, makes a LoadingDialog through newDialog,
 * stacks title, message, content and buttons through frame, and sizes the window through fit.
 * create(Context) chooses the kind from which fields are set. The list, comment and pay dialogs
 * add a ListView or an EditText as content and hook its events to the builder's listeners. The
 * loading dialog skips frame and fit and lays out its own spinner and text.
 */
package com.raltetix.news.puerrb.weiget.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs, made through {@link Builder} like an AlertDialog: a confirm dialog (title,
 * message, buttons), a list to pick from, a comment box, a loading/upload dialog (its text view
 * is R.id.uploadPercent) and the pay-way list. create(Context) and build(Context) make the one
 * that fits what was set on the builder; the other terminals name the kind.
 *
 * Views carry the framework ids: android.R.id.title, message, list, edit, button1 (positive) and
 * button2 (negative).
 */
public class LoadingDialog extends Dialog {

    /** The text of the comment box, handed over when the send button is pressed. */
    public interface CommentSubmitListener {
        /**
         * Receives the box text as a string, which may be empty.
         */
        void onSubmit(String content);
    }

    /** The pay way picked in the pay dialog. */
    public interface PayWayListener {
        void onAlipaySelected();

        void onWechatSelected();
    }

    /**
     * The row picked in a list dialog. Screens implement one of the two names; the dialog calls
     * onItemSelect, which hands on to onItemSelected unless overridden.
     */
    public interface OnItemSelectListener {
        /**
         * The two defaults chain, so a screen that overrides neither gets no callback. A screen
         * that overrides onItemSelect replaces the hand-on to onItemSelected.
         */
        default void onItemSelect(int position, String item) {
            onItemSelected(position, item);
        }

        default void onItemSelected(int position, String item) {
        }
    }

    public LoadingDialog(Context context) {
        super(context);
        // Called in the constructor, before any content is set, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        /**
         * Pay-way codes are compared ignoring case, so "wx" also counts as WeChat.
         */
        private static final String PAY_WECHAT = "WX";
        private static final String PAY_ALIPAY = "ZFB";
        /** The pay screens, named by class name so the dialogs build before the screens do. */
        private static final String WECHAT_PAY_SCREEN = "com.raltetix.news.puerrb.activity.thirdsdk.FinalPayActivity";
        private static final String ALIPAY_SCREEN = "com.raltetix.news.puerrb.activity.thirdsdk.ZhiFuBaoPayActivity";

        /**
         * The builder's own context, used for resource texts, for show and for fit's screen width.
         * The terminal methods take a separate context for the views they build.
         */
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence hint;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private List<String> items;
        private OnItemSelectListener itemSelectListener;
        private CommentSubmitListener commentSubmitListener;
        private PayWayListener payWayListener;
        /**
         * Applied to every dialog this builder makes, when set.
         */
        private Activity ownerActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            // getText keeps any styling from the resource.
            this.title = context.getText(resId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int resId) {
            this.message = context.getText(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The hint of the comment box. */
        public Builder setHint(int resId) {
            this.hint = context.getText(resId);
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(resId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(resId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setFirstButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(resId, listener);
        }

        public Builder setSecondButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(resId, listener);
        }

        public Builder setItems(Context context, List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setOnItemSelectListener(OnItemSelectListener listener) {
            // Setting only this, with no items, makes create show the photo-source list.
            this.itemSelectListener = listener;
            return this;
        }

        public Builder setCommentSubmitListener(CommentSubmitListener listener) {
            this.commentSubmitListener = listener;
            return this;
        }

        public Builder setOnSubmitListener(CommentSubmitListener listener) {
            return setCommentSubmitListener(listener);
        }

        public Builder setSubmitListener(CommentSubmitListener listener) {
            return setCommentSubmitListener(listener);
        }

        public Builder setPayWayListener(PayWayListener listener) {
            this.payWayListener = listener;
            return this;
        }

        public Builder setOwnerActivity(Activity activity) {
            this.ownerActivity = activity;
            return this;
        }

        /** Makes the dialog that fits what was set and shows it. */
        public LoadingDialog show() {
            // Uses the context the builder was made with.
            LoadingDialog dialog = create(context);
            dialog.show();
            return dialog;
        }

        /**
         * The dialog that fits what was set: a comment box when a submit listener is set, a list
         * when items or an item listener are set, a confirm dialog when a title, message or button
         * is set, otherwise a loading dialog.
         */
        public LoadingDialog create(Context context) {
            // Checked in this order, and the first match wins. For example, a builder with a
            // title, items and a submit listener gives a comment box, with the title shown above
            // it.
            if (commentSubmitListener != null) {
                return createCommentDialog(context);
            }
            if (items != null || itemSelectListener != null) {
                return createListDialog(context, items);
            }
            if (title != null || message != null || positiveText != null || negativeText != null) {
                return createConfirmDialog(context);
            }
            // Reached when nothing is set: new Builder(ctx).show() gives a spinner with empty
            // text.
            return createLoadingDialog(context);
        }

        public LoadingDialog create(Context context, List<String> items) {
            return createListDialog(context, items);
        }

        /** A list of the array's values; the position handed on is the value's key. */
        public LoadingDialog create(Context context, SparseArray<String> items) {
            final List<String> names = new ArrayList<String>();
            final List<Integer> keys = new ArrayList<Integer>();
            // Walks the array in key order. Keys {7: "A", 3: "B"} give the rows "B", "A", and
            // tapping "A" reports position 7.
            for (int i = 0; i < items.size(); i++) {
                keys.add(items.keyAt(i));
                names.add(items.valueAt(i));
            }
            final LoadingDialog dialog = newDialog(context);
            ListView listView = listView(context, names);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissed before the listener runs, so the listener may open another dialog.
                    dialog.dismiss();
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelect(keys.get(position), names.get(position));
                    }
                }
            });
            // A title, message and buttons set on the builder show around the list as well.
            dialog.setContentView(frame(context, dialog, listView));
            return fit(dialog);
        }

        /** The pay-way dialog (same as createPayDialog). */
        public LoadingDialog create(Activity activity, IWXAPI api, List<String> payWays, String orderId) {
            return createPayDialog(activity, api, payWays, orderId);
        }

        public LoadingDialog build(Context context) {
            return create(context);
        }

        /** As create(Context); a non-null cancelable sets whether back closes the dialog. */
        public LoadingDialog build(Context context, Boolean cancelable) {
            LoadingDialog dialog = create(context);
            // Null leaves the dialog's default, which is cancelable.
            if (cancelable != null) {
                dialog.setCancelable(cancelable);
            }
            return dialog;
        }

        public LoadingDialog createDialog(Context context) {
            // Always the confirm kind, whatever else is set, so items and submit listeners are
            // ignored here.
            return createConfirmDialog(context);
        }

        public LoadingDialog createConfirmDialog(Context context) {
            LoadingDialog dialog = newDialog(context);
            // No content view, so only the parts set on the builder appear. With nothing set, the
            // dialog is an empty white box.
            dialog.setContentView(frame(context, dialog, null));
            return fit(dialog);
        }

        /** A list to pick from; with no items, the photo source choice: take a photo, pick one. */
        public LoadingDialog createListDialog(Context context, List<String> items) {
            final List<String> names;
            if (items != null) {
                names = items;
            } else {
                // Built fresh on each call, from the given context's strings.
                names = new ArrayList<String>();
                names.add(context.getString(R.string.take_photo));
                names.add(context.getString(R.string.new_upload_pictures));
            }
            final LoadingDialog dialog = newDialog(context);
            ListView listView = listView(context, names);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (itemSelectListener != null) {
                        // The position is the row index: 0 for taking a photo and 1 for picking
                        // one when the defaults are used.
                        itemSelectListener.onItemSelect(position, names.get(position));
                    }
                }
            });
            dialog.setContentView(frame(context, dialog, listView));
            return fit(dialog);
        }

        public LoadingDialog createItemDialog(Context context, List<String> items) {
            return createListDialog(context, items);
        }

        public LoadingDialog createSelectDialog(Context context, List<String> items) {
            return createListDialog(context, items);
        }

        /** A text box with a send button; the text goes to the submit listener. */
        public LoadingDialog createCommentDialog(Context context) {
            final LoadingDialog dialog = newDialog(context);
            final EditText editText = new EditText(context);
            // The framework id lets a screen find the box in the dialog.
            editText.setId(android.R.id.edit);
            editText.setMinLines(3);
            editText.setGravity(Gravity.TOP | Gravity.START);
            if (hint != null) {
                editText.setHint(hint);
            }
            // The send label defaults to R.string.comment_send and stays set on the builder
            // afterwards.
            if (positiveText == null) {
                positiveText = context.getText(R.string.comment_send);
            }
            // The caller's positive listener is kept, so the send button runs it first and hands
            // over the text second.
            final DialogInterface.OnClickListener sendListener = positiveListener;
            positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (sendListener != null) {
                        sendListener.onClick(dialogInterface, which);
                    }
                    if (commentSubmitListener != null) {
                        commentSubmitListener.onSubmit(editText.getText().toString());
                    }
                }
            };
            // frame reads positiveListener at this point and binds the wrapper into the send
            // button.
            dialog.setContentView(frame(context, dialog, editText));
            // Restores the caller's listener, so a second comment dialog from this builder does
            // not wrap the wrapper.
            positiveListener = sendListener;
            return fit(dialog);
        }

        /** A spinner and a text (R.id.uploadPercent) showing the message, or the upload progress. */
        public LoadingDialog createLoadingDialog(Context context) {
            LoadingDialog dialog = newDialog(context);
            // A pixel value; see dp.
            int padding = dp(context, 20);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(Color.WHITE);
            layout.addView(new ProgressBar(context));
            TextView percent = new TextView(context);
            percent.setId(R.id.uploadPercent);
            percent.setGravity(Gravity.CENTER);
            percent.setTextColor(Color.DKGRAY);
            // Without a message the text starts empty. Its id lets screens find it later to show
            // upload progress.
            if (message != null) {
                percent.setText(message);
            }
            layout.addView(percent);
            dialog.setContentView(layout);
            // Touching outside does not close it; back still does unless setCancelable says
            // otherwise.
            dialog.setCanceledOnTouchOutside(false);
            if (ownerActivity != null) {
                dialog.setOwnerActivity(ownerActivity);
            }
            // Not passed through fit, so the window keeps its default size and the layout wraps
            // the spinner and text.
            return dialog;
        }

        public LoadingDialog buildLoadingDialog(Context context) {
            return createLoadingDialog(context);
        }

        public LoadingDialog createUploadDialog(Context context) {
            return createLoadingDialog(context);
        }

        /**
         * The order's pay ways ("WX" WeChat, "ZFB" Alipay). A picked way goes to the pay-way
         * listener when one is set; otherwise the dialog opens the pay screen for the order
         * (FinalPayActivity for WeChat, ZhiFuBaoPayActivity for Alipay) with the OrderID extra.
         */
        public LoadingDialog createPayDialog(final Context context, IWXAPI api, List<String> payWays, final String orderId) {
            // Null pay ways give an empty list instead of a failure.
            final List<String> ways = payWays != null ? payWays : new ArrayList<String>();
            List<String> labels = new ArrayList<String>();
            for (String way : ways) {
                if (PAY_WECHAT.equalsIgnoreCase(way)) {
                    labels.add(context.getString(R.string.pay_wechat));
                } else if (PAY_ALIPAY.equalsIgnoreCase(way)) {
                    labels.add(context.getString(R.string.pay_alipay));
                } else {
                    // Codes that are neither WeChat nor Alipay show as they are.
                    labels.add(way);
                }
            }
            if (title == null) {
                // The default title stays set on the builder afterwards.
                title = context.getText(R.string.pay_way_title);
            }
            final LoadingDialog dialog = newDialog(context);
            ListView listView = listView(context, labels);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // Looks at the code, not the label. Any code other than "WX" takes the Alipay
                    // branch below.
                    boolean wechat = PAY_WECHAT.equalsIgnoreCase(ways.get(position));
                    if (payWayListener != null) {
                        if (wechat) {
                            payWayListener.onWechatSelected();
                        } else {
                            payWayListener.onAlipaySelected();
                        }
                    } else {
                        Intent intent = new Intent();
                        // The target is resolved by class name within the given context's package,
                        // only when the screen is started.
                        intent.setClassName(context, wechat ? WECHAT_PAY_SCREEN : ALIPAY_SCREEN);
                        intent.putExtra("OrderID", orderId);
                        context.startActivity(intent);
                    }
                }
            });
            dialog.setContentView(frame(context, dialog, listView));
            return fit(dialog);
        }

        private LoadingDialog newDialog(Context context) {
            LoadingDialog dialog = new LoadingDialog(context);
            if (ownerActivity != null) {
                dialog.setOwnerActivity(ownerActivity);
            }
            return dialog;
        }

        /** Title, message, the given content and the buttons, one under the other. */
        private View frame(Context context, final LoadingDialog dialog, View content) {
            int padding = dp(context, 16);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            // Less padding at the bottom, since the buttons carry their own padding.
            layout.setPadding(padding, padding, padding, padding / 2);

            // isEmpty covers both null and "", so an empty title adds no view.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setId(android.R.id.title);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, padding / 2);
                layout.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setId(android.R.id.message);
                messageView.setText(message);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setPadding(0, 0, 0, padding / 2);
                layout.addView(messageView);
            }
            if (content != null) {
                layout.addView(content, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Negative is added first and the row is right-aligned, so the positive button sits at
            // the far right.
            if (negativeText != null || positiveText != null) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                buttons.setGravity(Gravity.END);
                if (negativeText != null) {
                    // button2 and button1 are the framework ids for the negative and positive
                    // buttons, so screens can look them up as they would in an AlertDialog.
                    buttons.addView(button(context, dialog, android.R.id.button2, negativeText,
                            negativeListener, DialogInterface.BUTTON_NEGATIVE));
                }
                if (positiveText != null) {
                    buttons.addView(button(context, dialog, android.R.id.button1, positiveText,
                            positiveListener, DialogInterface.BUTTON_POSITIVE));
                }
                layout.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return layout;
        }

        /** A button that calls its listener and then closes the dialog. */
        private TextView button(Context context, final LoadingDialog dialog, int id, CharSequence text,
                                final DialogInterface.OnClickListener listener, final int which) {
            int padding = dp(context, 12);
            TextView button = new TextView(context);
            button.setId(id);
            button.setText(text);
            button.setTextColor(Color.parseColor("#e76414"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setPadding(padding, padding, padding, padding);
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener receives this dialog and BUTTON_NEGATIVE or
                        // BUTTON_POSITIVE, as with an AlertDialog.
                        listener.onClick(dialog, which);
                    }
                    // Closes after every click, so a listener cannot keep the dialog open.
                    dialog.dismiss();
                }
            });
            return button;
        }

        private ListView listView(Context context, List<String> names) {
            ListView listView = new ListView(context);
            listView.setId(android.R.id.list);
            listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
            return listView;
        }

        /** Most of the screen's width, as tall as the content. */
        private LoadingDialog fit(LoadingDialog dialog) {
            // Uses the builder's context: a screen 1080 px wide gives a window 918 px wide.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private static int dp(Context context, int dp) {
            // The cast truncates: 12 dp at density 2.625 is 31.5, which becomes 31 px.
            return (int) (dp * context.getResources().getDisplayMetrics().density);
        }
    }
}
