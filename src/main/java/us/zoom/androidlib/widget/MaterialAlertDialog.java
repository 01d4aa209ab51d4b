/*
 * Shows an alert dialog whose whole configuration lives in an AlertController: a title or a top
 * view, a message with an optional icon, a list, or a custom view, plus up to three buttons.
 * Builder fills the controller, and create() wraps it in a dialog and links the two. onCreate
 * reads the controller once, inflates zm_alert_layout and wires the views, so settings must reach
 * the controller before the dialog is first shown. Clicks on the three buttons go to one shared
 * listener, and setupButtons stores a per-button Message that DialogHandler turns into a call on
 * the matching listener.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.R;
import us.zoom.androidlib.util.DisplayUtil2;

public class MaterialAlertDialog extends Dialog implements DialogInterface{
    private LinearLayout topPanel;
    private LinearLayout buttonPanel;
    private LinearLayout contentPanel;
    private ScrollView scrollView;
	private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private View bottomGap;
    
	private LayoutInflater inflater;
	protected Context context;
	/**
	 * Holds every setting the dialog renders; onCreate, setupButtons, setupContent and
	 * createListView all read from it rather than from fields of this class.
	 */
	AlertController controller;
	Button positiveButton;
	Button negativeButton;
	Button neutralButton;
	Message positiveMessage;
	Message negativeMessage;
	Message neutralMessage;
	Handler handler;
	private FrameLayout customPanel;

	/**
	 * Passes the fixed style R.style.ZMDialog_Material to Dialog and starts from a fresh, empty
	 * controller.
	 */
	public MaterialAlertDialog(Context context, int theme) {
		super(context, R.style.ZMDialog_Material);
		this.controller = new AlertController(context);
		this.context = context;
		this.handler = new DialogHandler(this);
	}
	
	/**
	 * Used by Builder.create(); reuses the builder's controller, so the settings made on the
	 * builder are the ones onCreate later reads.
	 */
	public MaterialAlertDialog(AlertController controller, int theme) {
		super(controller.getContext(), theme);
		this.controller = controller;
		this.context = controller.getContext();
		this.handler = new DialogHandler(this);
	}
    
    /**
     * Holds the dialog only through a WeakReference, so dialogRef.get() can return null once the
     * dialog has been garbage collected.
     */
    private static final class DialogHandler extends Handler {
        
        private WeakReference<DialogInterface> dialogRef;
        
        public DialogHandler(DialogInterface dialog) {
             dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Button messages carry the Dialog BUTTON_* constant in what and the listener in obj;
            // what == 1 instead carries a DialogInterface in obj and dismisses it.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE :
                case DialogInterface.BUTTON_NEUTRAL :
                case DialogInterface.BUTTON_NEGATIVE :
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
                case 1 :
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }
	
	/**
	 * One instance per dialog; setupButtons attaches it to all three buttons in whichever panel
	 * layout is chosen.
	 */
	View.OnClickListener buttonClickListener = new DialogButtonClickListener(this);

	/**
	 * The button fields are assigned only in setupButtons, so this returns null before onCreate
	 * has run, and also for any unknown id.
	 */
	public Button getButton(int whichButton) {
		switch (whichButton) {
		case BUTTON_POSITIVE:
			return positiveButton;
		case BUTTON_NEGATIVE:
			return negativeButton;
		case BUTTON_NEUTRAL:
			return neutralButton;
		}
		return null;
	}
	
	/**
	 * Only records text and listener in the controller, so the visible buttons change only if this
	 * runs before onCreate; a null text throws from toString().
	 */
	public void setButton(int whichButton, CharSequence text,
			android.content.DialogInterface.OnClickListener listener) {
		switch (whichButton) {
		case BUTTON_POSITIVE:
			controller.setPositiveText(text.toString());
			controller.setPositiveListener(listener);
			break;
		case BUTTON_NEGATIVE:
			controller.setNegativeText(text.toString());
			controller.setNegativeListener(listener);
			break;
		case BUTTON_NEUTRAL:
			controller.setNeutralText(text.toString());
			controller.setNeutralListener(listener);
			break;
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * The view is read from the controller in onCreate, where it is added to the custom pane only
	 * for content type 5.
	 */
	public void setView(View view) {
		controller.setView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView on the next lines, because Android
		// rejects feature requests once content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The flag is left off when the custom view holds a text editor, because a focusable
        // window with FLAG_ALT_FOCUSABLE_IM does not interact with the soft keyboard.
        if(controller.getView() == null || !containsEditText(controller.getView())) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }		
		setContentView(R.layout.zm_alert_layout);

		customPanel = (FrameLayout)findViewById(R.id.customPanel);
        inflater = (LayoutInflater) (controller.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
        
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel);
        topPanel = (LinearLayout) findViewById(R.id.topPanel);
        // Only on API 17 is the theme background moved from the window onto the root layout; see
        // setupWindowBackground.
        if (17 == Build.VERSION.SDK_INT) {
        	setupWindowBackground();
        }
        
        // Show the title as the message if there is no content and no message
        if (controller.getContentType() == 0 && 
        		!TextUtils.isEmpty(controller.getTitle())
        		&& TextUtils.isEmpty(controller.getMessage())) {
        	String title = controller.getTitle();
        	controller.setTitle((String)null); // Clear title
        	controller.setMessage(title);
        	controller.setContentType(1);
        }
          
        
        // Title
		if (controller.getTitle() == null) {
			topPanel.setVisibility(View.GONE);
		    // Adds custom view on top of content view when there is no title
			View customView = controller.getTopView();
	        if (customView != null) {
	    		LinearLayout customPanel = (LinearLayout) findViewById(R.id.customTopPanel);
	        	customPanel.addView(customView, new LinearLayout.LayoutParams(
	        			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        	customPanel.setVisibility(View.VISIBLE);
	        	// The top view supplies the spacing above the content, so only the existing bottom
	        	// padding is kept.
	        	contentPanel.setPadding(0, 0, 0, contentPanel.getPaddingBottom());
	        }
		} else {

			titleView = (TextView)findViewById(R.id.alertTitle);
			titleView.setText(controller.getTitle());
		}

		// An explicit padding from the builder replaces whatever padding the layout or the
		// top-view step above gave the content panel.
		if (controller.getContentPadding() != null) {
			AlertController.Padding p = controller.getContentPadding();
			contentPanel.setPadding(p.left, p.top, p.right, p.bottom);
		}
		
		messageView = (TextView) findViewById(R.id.alertdialogmsg);

		bottomGap = (View) findViewById(R.id.customPanelBottomGap);

		iconView = (ImageView) findViewById(R.id.alertIcon);
		
        /*
         * Patch for Blu devices 
         */
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("blu")) {
        	iconView.setImageResource(R.drawable.ic_dialog_alert);
        } else {
        	iconView.setImageResource(android.R.drawable.ic_dialog_alert);
        }

        // setup the buttons
        setupButtons();
        // setup content
        setupContent();
        
        // Calls the Dialog version directly, since the override in this class would only write the
        // same value back into the controller.
        super.setCancelable(controller.isCancelable());
	}
	
    /**
     * Resolve the correct look and feel for the buttons and set up their click listeners
     * @return True if buttons exist. Returns false otherwise.
     */
    private boolean setupButtons() {
        boolean hasButtons = false;
        // Bit mask of shown buttons: positive 1, negative 2, neutral 4; for example positive plus
        // neutral gives 5, and 0 means the whole button panel is hidden.
        int whichButtons = 0; // To store the state of which buttons are showing
        
        final boolean BUTTON_STACKED = controller.isVerticalButtons();
        // Stacked mode uses a different set of ids, and its order differs: V1 positive, V2
        // neutral, V3 negative, while the row order is positive, negative, neutral.
        if (BUTTON_STACKED) {
            findViewById(R.id.buttonPanelHorizontal).setVisibility(View.GONE);
            findViewById(R.id.buttonPanelVertical).setVisibility(View.VISIBLE);
            
            positiveButton = (Button) findViewById(R.id.buttonV1);
            neutralButton = (Button) findViewById(R.id.buttonV2);
            negativeButton = (Button) findViewById(R.id.buttonV3);
        } else {
            positiveButton = (Button) findViewById(R.id.button1);
            negativeButton = (Button) findViewById(R.id.button2);
            neutralButton = (Button) findViewById(R.id.button3);
        }

		// Button 1/3
		positiveButton.setOnClickListener(buttonClickListener);
		
		if (TextUtils.isEmpty(controller.getPositiveText())) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(controller.getPositiveText());
			positiveButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | 1;
		}

		// Button 2/3
		negativeButton.setOnClickListener(buttonClickListener);
		if (TextUtils.isEmpty(controller.getNegativeText())) {
			negativeButton.setVisibility(View.GONE);
		}
		else {
			negativeButton.setText(controller.getNegativeText());
			negativeButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | 2;
		}

		// Button 3/3
		neutralButton.setOnClickListener(buttonClickListener);
		if (TextUtils.isEmpty(controller.getNeutralText())) {
			neutralButton.setVisibility(View.GONE);
		}
		else {
			neutralButton.setText(controller.getNeutralText());
			neutralButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | 4;
		}
		
        // Messages are built for every non-null text, so an empty text still gets a Message even
        // though its button stays hidden.
        if (whichButtons != 0) {
        	hasButtons = true;
        	// Needed for callbacks
            if (controller.getPositiveText() != null) {
            	setButtonMessage(BUTTON_POSITIVE, controller.getPositiveText(), controller.getPositiveListener(), null);
            }
            if (controller.getNegativeText() != null) {
            	setButtonMessage(BUTTON_NEGATIVE, controller.getNegativeText(), controller.getNegativeListener(), null);
            }
            if (controller.getNeutralText() != null) {
            	setButtonMessage(BUTTON_NEUTRAL, controller.getNeutralText(), controller.getNeutralListener(), null);
            }
    		
    		// In row mode, walks buttonPanel's direct children from last to first and drops the
    		// right margin of the last visible one; the cast assumes they carry LinearLayout
    		// params.
    		if (!controller.isVerticalButtons()) {
    		     // Get top-right button
    		     for (int index = buttonPanel.getChildCount() - 1; index >= 0; index--) {
    		         View nextVisibleButton = buttonPanel.getChildAt(index);
    		         if (nextVisibleButton.getVisibility() == View.VISIBLE) {
    		             ((LinearLayout.LayoutParams) nextVisibleButton.getLayoutParams()).rightMargin = 0;
    		             break;
    		         }
    		     }
    		}
    	} else {
    		buttonPanel.setVisibility(View.GONE);
    	}
        
		return hasButtons;
	}
    
    /**
     * When no Message is given, one is obtained with what set to the button constant and obj set
     * to the listener, the shape DialogHandler expects; with a null listener the stored message is
     * null.
     */
    private void setButtonMessage(int which, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(which, listener);
        }
        switch (which) {
            case BUTTON_POSITIVE:
                this.positiveMessage = msg;
                break;
            case BUTTON_NEGATIVE:
                this.negativeMessage = msg;
                break;
            case BUTTON_NEUTRAL:
                this.neutralMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }
    
    /**
     * Checks whether the specified view is, or contains, a text editor
     *
     * @param v the view to inspect
     * @return true if the view or one of its descendants is a text editor
     */
    static boolean containsEditText(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        
        if (v instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) v;
            int i = vg.getChildCount();
            while (i > 0) {
                i--;
                if (containsEditText(vg.getChildAt(i))) {
                    return true;
                }
            }
        }
        
        return false;
    }

	private void setupContent() {
		// Set up the content panes
		
		scrollView.setFocusable(false);
		if (controller.getContentType() == 0) {
			// No content at all
			hideMessageView();
			
		} else if (controller.getContentType() == 1) {
			// Message view
			
			String message = controller.getMessage();
			Drawable icon = controller.getIcon();
			
			// A message with only an icon still shows: the text is set to an empty string and the
			// icon is displayed.
			if (message != null || icon != null) {
				messageView.setText(message == null ? "" : message);
				
				// Without a title, the message gets 20dp of top spacing and the medium dialog text
				// style so it can stand in for the heading.
				if (controller.getTitle() == null) {
					messageView.setPadding(
				            0, 
				            DisplayUtil2.dip2px(context, 20f),
				            0, 
				            0); 
					
					messageView.setTextAppearance(context, R.style.ZMTextView_Medium_DialogMsg);
				}
				
				if (icon == null) {
					iconView.setVisibility(View.GONE);
				} else {
					iconView.setVisibility(View.VISIBLE);
					iconView.setImageDrawable(icon);
				}
			} else {
				// Hide content
				hideMessageView();
			}
			
		} else if (controller.getContentType() == 2 || 
				controller.getContentType() == 3){
			// List view
			messageView.setVisibility(View.GONE);
			// Setting scrollView to null is what stops onKeyDown and onKeyUp from forwarding keys
			// in list mode.
			scrollView.setVisibility(View.GONE);
			contentPanel.removeView(scrollView);
			scrollView = null;
			ListView lv = createListView();
			contentPanel.addView(lv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// Height 0 with weight 1 makes the list fill the space left between title and buttons
			// instead of sizing to its items.
			contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
			bottomGap.setVisibility(View.GONE);
			// Custom title in option dialog
			if (controller.getTitle() != null) {
				// titleView is non-null here because onCreate looked it up whenever the title was
				// non-null; the list layout shows the title in alertOptionTitle instead.
				titleView.setVisibility(View.GONE);
				TextView optionTitle = (TextView)findViewById(R.id.alertOptionTitle);
				optionTitle.setText(controller.getTitle());
				optionTitle.setVisibility(View.VISIBLE);
				// Zero color or zero size means not set, so the layout's defaults stay.
				if (controller.getTitleColor() != 0) {
					optionTitle.setTextColor(controller.getTitleColor());
				}
				if (controller.getTitleTextSize() != 0) {
					optionTitle.setTextSize(controller.getTitleTextSize());
				}
				optionTitle.setSingleLine(!controller.isTitleMultiLine());
				topPanel.setPadding(0, 0, 0, 0);
			}
			
		} else if (controller.getContentType() == 5) {
			hideMessageView();
			customPanel.setVisibility(View.VISIBLE);

			FrameLayout customPane = (FrameLayout)findViewById(R.id.customView);

			controller.prepareCustomView();
			bottomGap.setVisibility(controller.isBottomGapHidden() ? View.GONE : View.VISIBLE);
			
			// Add the view to the content panel
			customPane.addView(controller.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
	
	/**
	 * The scroll view is detached from the panel but the field stays set, so key events are still
	 * offered to it afterwards.
	 */
	private void hideMessageView() {
		messageView.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		contentPanel.removeView(scrollView);
		contentPanel.setVisibility(View.GONE);
	}
	
	/**
	 * Copies the theme's windowBackground resource onto the root layout and makes the window
	 * itself transparent, so the background is drawn by the layout only.
	 */
	private void setupWindowBackground() {
		View alertLayout = findViewById(R.id.dialog_root_layout);
		TypedValue background = new TypedValue();
		// Get background resource
		getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
		alertLayout.setBackgroundResource(background.resourceId);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The scroll view gets the first chance at each key, for example a D-pad press that
		// scrolls a long message, and only unhandled keys reach Dialog.
		if (scrollView != null && scrollView.executeKeyEvent(event)) {
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (scrollView != null && scrollView.executeKeyEvent(event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private ListView createListView() {
		final ListView listView = (ListView) inflater.inflate(R.layout.zm_select_dialog, null);
		ListAdapter adapter;
		// Choice lists built from plain items get a ChoiceListAdapter with the checked row preset;
		// a supplied adapter always takes precedence.
		if (controller.getAdapter() == null && controller.getContentType() == 3) {
			// Choice items adapter
			adapter = new ChoiceListAdapter(
					controller.getItems(), controller.getContext());
			((ChoiceListAdapter)adapter).setCheckedItem(controller.getCheckedItem());
			listView.setAdapter(adapter);

		} else if (controller.getAdapter() == null){
			if (controller.getContentType() == 1) {
				// No list
				return null;
			}
		} else {
			adapter = controller.getAdapter();

			listView.setAdapter(adapter);
		}

		listView.setOnItemClickListener(new DialogListItemClickListener(this, listView));

		int dividerHeight = controller.getDividerHeight();
		// A negative divider height keeps the divider from zm_select_dialog.
		if (dividerHeight >= 0) {
			listView.setDividerHeight(dividerHeight);
		}
		
		return listView;
	}
	
	@Override
	public void setCancelable(boolean flag) {
		// Writes the controller too, so the value survives onCreate, which reapplies the
		// controller's cancelable flag.
		controller.setCancelable(flag);
		super.setCancelable(flag);
	}

	@Override
	public void setTitle(CharSequence title) {
		controller.setTitle(title.toString());
		if (titleView != null) titleView.setText(title);
	}
	//*****************************************************************
	// Builder
	//*****************************************************************
	public static class Builder {
		private AlertController controller;
		
		public Builder(Context context) {
			controller = new AlertController(context);
		}
		
		/**
		 * Calling create() twice makes two dialogs sharing one controller, and the later one
		 * replaces the controller's dialog reference.
		 */
		public MaterialAlertDialog create() {
			MaterialAlertDialog dialog = new MaterialAlertDialog(
					controller, controller.getTheme());
			
			controller.setDialog(dialog); // Set reference
			dialog.setCancelable(controller.isCancelable());
			
			if (controller.getOnDismissListener() != null) {
				dialog.setOnDismissListener(controller.getOnDismissListener());
			}
			return dialog;
		}
		
		public Builder setTitleResId(int resId) {
			// Ids of 0 or below clear the title instead of loading a string.
			if (resId > 0) {
				controller.setTitle(controller.getContext().getString(resId));
			} else {
				controller.setTitle((String)null);
			}
			return this;
		}
		
		public Builder setMessageResId(int resId) {
			if (resId > 0) {
				// Unlike setMessage(String), this also switches the content type to the message
				// view.
				controller.setContentType(1);
				controller.setMessage(controller.getContext().getString(resId));
			} else {
				controller.setMessage((String)null);
			}
			return this;
		}

		public Builder setIconResId(int resId) {
			controller.setIcon(resId);
			return this;
		}

		public Builder setTheme(int theme) {
			controller.setTheme(theme);
			return this;
		}


		/**
		 * getString throws Resources.NotFoundException for an id that does not exist.
		 */
		public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
			controller.setPositiveListener(listener);
			controller.setPositiveText(controller.getContext().getString(resId));
			return this;
		}
		
		public Builder setPositiveButton(String txt, DialogInterface.OnClickListener listener) {
			controller.setPositiveListener(listener);
			controller.setPositiveText(txt);
			return this;
		}
		
		public Builder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
			controller.setNeutralText(controller.getContext().getString(resId));
			controller.setNeutralListener(listener);
			return this;
		}
		
		public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
			controller.setNegativeText(controller.getContext().getString(resId));
			controller.setNegativeListener(listener);
			return this;
		}
		
		public Builder setNegativeButton(String txt, DialogInterface.OnClickListener listener) {
			controller.setNegativeText(txt);
			controller.setNegativeListener(listener);
			return this;
		}
		
		/**
		 * Reuses the dialog already linked to the controller, creating one only on the first call.
		 */
		public void show2() {
			if (controller.getDialog() == null) {
				create();
			}
			controller.getDialog().show();
		}

		public Builder setCanceledOnTouchOutside(boolean cancelable) {
			controller.setCanceledOnTouchOutside(cancelable);
			return this;
		}
		
		public Builder setTitle2(String title) {
			controller.setTitle(title);
			return this;
		}
		
		public Builder setMessage(String msgTxt) {
			controller.setMessage(msgTxt);
			return this;
		}
		
		public Builder setPadding(int left, int top, int right, int bottom) {
			controller.setContentPadding(left,top,right,bottom);
			return this;
		}
		
		public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
				final DialogInterface.OnClickListener listener) {
			// Type 3 makes createListView build a ChoiceListAdapter from the items, unless an
			// adapter is also set.
			controller.setContentType(3);
			controller.setSingleChoice(true);
			controller.setMultiChoice(false);
			controller.setItems(items);
			controller.setCheckedItem(checkedItem);
			controller.setItemClickListener(listener);
			return this;
		}

		// Adapter for list items; listener is for listeners on items
		public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
			// Type 2 makes setupContent replace the scroll view with a list backed by this
			// adapter.
			controller.setContentType(2);
			controller.setAdapter(adapter);
			controller.setItemClickListener(listener);
			return this;
		}
		
		public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
			controller.setOnDismissListener(listener);
			return this;
		}
		
		public Builder setView(View view) {
			controller.setView(view);
			controller.setFixedSize(false);
			return this;
		}
		
		public Builder setCustomView(View view) {
			// Stored as the top view, which onCreate shows only when there is no title.
			controller.setTopView(view);
			return this;
		}

		public Builder setCustomViewWithSpacing(View view, boolean useSpacing) {
			controller.setView(view);
			controller.setFixedSize(false);
			controller.setUseSpacing(useSpacing);
			return this;
		}
		
		public Builder setFullScreen(boolean fullScreen) {
			controller.setFullScreen(fullScreen);
			return this;
		}
		
		public Builder setCancelable2(boolean cancelable) {
			// Stored in the controller only; create() applies it to the new dialog.
			controller.setCancelable(cancelable);
			return this;
		}
		
		public Builder setListMode(int mode) {
			controller.setListMode(mode);
			return this;
		}
		
		public Builder setInverseBackground(boolean inverseBg) {
			controller.setInverseBackground(inverseBg);
			return this;
		}
		
		public Builder setDimAmount(float amount) {
			controller.setDimAmount(amount);
			return this;
		}
	}
	//*****************************************************************
}
