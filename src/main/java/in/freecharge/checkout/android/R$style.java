/*
 * Copies style integers from the game's R class into a second package and forwards one
 * resource-stream call to DisplayConfig. Every field holds the value of the field with the same
 * name in com.solsatra.android.GloftMOTR.R.style, so code that reads
 * in.freecharge.checkout.android.R$style gets exactly the values the game's own R.style holds. No
 * field depends on another, and the method touches no field. The only state involved is whatever
 * the two imported classes hold. The method needs no setup from this class before it is called.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.GloftMOTR.R;
import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

/**
 * The dollar sign is part of this top-level class name. Java gives a nested class named style
 * inside a class R of this package the binary name in.freecharge.checkout.android.R$style, so any
 * lookup by that binary name lands on this class. The class is final and declares only static
 * members, so it is used through its fields and method and never through an instance. Renaming the
 * class or moving it to another package breaks every lookup that depends on that exact name.
 */
public final class R$style 
{
	/**
	 * Returns a stream for a named resource by handing the name to
	 * DisplayConfig.getResourceAsStream and returning whatever that gives back. The method adds no
	 * buffering, caching, checks or exception handling of its own. A null result, an exception or
	 * an empty stream from DisplayConfig therefore reaches the caller unchanged. Any rule about
	 * who closes the stream belongs to DisplayConfig, not to this method. The first call triggers
	 * static initialization of this class, as the first read of a non-constant field does, so
	 * every field below is already set when the body runs.
	 */
	public static final InputStream GetResourceAsStream(Class classMember, String name)
	{
		// The name is passed through exactly as given, with no prefix, path separator or extension
		// added here. Callers must therefore supply it in the form DisplayConfig expects.
		return DisplayConfig.getResourceAsStream(name);
	}
	
	/**
	 * Each field holds the int from the R.style field with the identical name, with no offset,
	 * mask or lookup in between. For example, whatever int R.style.AlertDialog_AppCompat holds,
	 * AlertDialog_AppCompat holds too. If a name here has no match in R.style, this file stops
	 * compiling, so the two lists must be renamed together. If the R.style field is itself a
	 * constant variable, Java makes this field one as well. Callers compiled against it then carry
	 * the value inline and must be recompiled when R changes. Being final, no field can be
	 * reassigned after initialization.
	 */
	public static final int AlertDialog_AppCompat = R.style.AlertDialog_AppCompat;
	public static final int AlertDialog_AppCompat_Light = R.style.AlertDialog_AppCompat_Light;
	public static final int Animation_AppCompat_Dialog = R.style.Animation_AppCompat_Dialog;
	public static final int Animation_AppCompat_DropDownUp = R.style.Animation_AppCompat_DropDownUp;
	/**
	 * The Base_ entries are fields separate from their counterparts without the prefix, for
	 * instance Base_AlertDialog_AppCompat beside AlertDialog_AppCompat above. Each reads its own
	 * R.style field, so the two can hold different values, and neither is derived from the other
	 * here.
	 */
	public static final int Base_AlertDialog_AppCompat = R.style.Base_AlertDialog_AppCompat;
	public static final int Base_AlertDialog_AppCompat_Light = R.style.Base_AlertDialog_AppCompat_Light;
	public static final int Base_Animation_AppCompat_Dialog = R.style.Base_Animation_AppCompat_Dialog;
	public static final int Base_Animation_AppCompat_DropDownUp = R.style.Base_Animation_AppCompat_DropDownUp;
	/**
	 * This entry sorts before Base_DialogWindowTitle_AppCompat because the list follows
	 * character-code order of the names. After the shared text "Base_DialogWindowTitle", 'B' (66)
	 * comes before '_' (95). New entries keep the table easy to scan when they are placed by that
	 * same rule.
	 */
	public static final int Base_DialogWindowTitleBackground_AppCompat = R.style.Base_DialogWindowTitleBackground_AppCompat;
	public static final int Base_DialogWindowTitle_AppCompat = R.style.Base_DialogWindowTitle_AppCompat;
	/**
	 * The TextAppearance fields come largely in plain and _Inverse pairs, such as
	 * Base_TextAppearance_AppCompat_Large and Base_TextAppearance_AppCompat_Large_Inverse. Each
	 * half of a pair reads its own R.style field, so removing or renaming one leaves the other
	 * untouched.
	 */
	public static final int Base_TextAppearance_AppCompat = R.style.Base_TextAppearance_AppCompat;
	public static final int Base_TextAppearance_AppCompat_Body1 = R.style.Base_TextAppearance_AppCompat_Body1;
	public static final int Base_TextAppearance_AppCompat_Body2 = R.style.Base_TextAppearance_AppCompat_Body2;
	public static final int Base_TextAppearance_AppCompat_Button = R.style.Base_TextAppearance_AppCompat_Button;
	public static final int Base_TextAppearance_AppCompat_Caption = R.style.Base_TextAppearance_AppCompat_Caption;
	public static final int Base_TextAppearance_AppCompat_Display1 = R.style.Base_TextAppearance_AppCompat_Display1;
	public static final int Base_TextAppearance_AppCompat_Display2 = R.style.Base_TextAppearance_AppCompat_Display2;
	public static final int Base_TextAppearance_AppCompat_Display3 = R.style.Base_TextAppearance_AppCompat_Display3;
	public static final int Base_TextAppearance_AppCompat_Display4 = R.style.Base_TextAppearance_AppCompat_Display4;
	public static final int Base_TextAppearance_AppCompat_Headline = R.style.Base_TextAppearance_AppCompat_Headline;
	public static final int Base_TextAppearance_AppCompat_Inverse = R.style.Base_TextAppearance_AppCompat_Inverse;
	public static final int Base_TextAppearance_AppCompat_Large = R.style.Base_TextAppearance_AppCompat_Large;
	public static final int Base_TextAppearance_AppCompat_Large_Inverse = R.style.Base_TextAppearance_AppCompat_Large_Inverse;
	public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = R.style.Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large;
	public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = R.style.Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small;
	public static final int Base_TextAppearance_AppCompat_Medium = R.style.Base_TextAppearance_AppCompat_Medium;
	public static final int Base_TextAppearance_AppCompat_Medium_Inverse = R.style.Base_TextAppearance_AppCompat_Medium_Inverse;
	public static final int Base_TextAppearance_AppCompat_Menu = R.style.Base_TextAppearance_AppCompat_Menu;
	public static final int Base_TextAppearance_AppCompat_SearchResult = R.style.Base_TextAppearance_AppCompat_SearchResult;
	public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = R.style.Base_TextAppearance_AppCompat_SearchResult_Subtitle;
	public static final int Base_TextAppearance_AppCompat_SearchResult_Title = R.style.Base_TextAppearance_AppCompat_SearchResult_Title;
	public static final int Base_TextAppearance_AppCompat_Small = R.style.Base_TextAppearance_AppCompat_Small;
	public static final int Base_TextAppearance_AppCompat_Small_Inverse = R.style.Base_TextAppearance_AppCompat_Small_Inverse;
	public static final int Base_TextAppearance_AppCompat_Subhead = R.style.Base_TextAppearance_AppCompat_Subhead;
	public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = R.style.Base_TextAppearance_AppCompat_Subhead_Inverse; 
	public static final int Base_TextAppearance_AppCompat_Title = R.style.Base_TextAppearance_AppCompat_Title;
	public static final int Base_TextAppearance_AppCompat_Title_Inverse = R.style.Base_TextAppearance_AppCompat_Title_Inverse;
	/**
	 * The ActionMode entries in this Base_ run cover only Subtitle and Title. The _Inverse forms
	 * of those two appear only in the unprefixed run further down.
	 */
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Menu;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Title;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = R.style.Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = R.style.Base_TextAppearance_AppCompat_Widget_ActionMode_Title;
	public static final int Base_TextAppearance_AppCompat_Widget_Button = R.style.Base_TextAppearance_AppCompat_Widget_Button;
	public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = R.style.Base_TextAppearance_AppCompat_Widget_Button_Inverse;
	public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = R.style.Base_TextAppearance_AppCompat_Widget_DropDownItem;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = R.style.Base_TextAppearance_AppCompat_Widget_PopupMenu_Large;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = R.style.Base_TextAppearance_AppCompat_Widget_PopupMenu_Small;
	public static final int Base_TextAppearance_AppCompat_Widget_Switch = R.style.Base_TextAppearance_AppCompat_Widget_Switch;
	public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = R.style.Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem;
	public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = R.style.Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item;
	public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = R.style.Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle;
	public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = R.style.Base_TextAppearance_Widget_AppCompat_Toolbar_Title;
	/**
	 * The ThemeOverlay fields sort ahead of the Theme_ fields by the same character-code rule.
	 * After "Base_Theme", 'O' (79) precedes '_' (95), so Base_ThemeOverlay_AppCompat comes before
	 * Base_Theme_AppCompat. The TextAppearance entries come before both because 'e' (101) precedes
	 * 'h' (104).
	 */
	public static final int Base_ThemeOverlay_AppCompat = R.style.Base_ThemeOverlay_AppCompat;
	public static final int Base_ThemeOverlay_AppCompat_ActionBar = R.style.Base_ThemeOverlay_AppCompat_ActionBar;
	public static final int Base_ThemeOverlay_AppCompat_Dark = R.style.Base_ThemeOverlay_AppCompat_Dark;
	public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = R.style.Base_ThemeOverlay_AppCompat_Dark_ActionBar;
	public static final int Base_ThemeOverlay_AppCompat_Light = R.style.Base_ThemeOverlay_AppCompat_Light;
	/**
	 * Each Base_Theme_ variant, including the Dialog, DialogWhenLarge and Light forms, reads a
	 * distinct R.style field. Nothing in this class ties a variant to the entry its name starts
	 * with, so any relation between these styles is not expressed in this code.
	 */
	public static final int Base_Theme_AppCompat = R.style.Base_Theme_AppCompat;
	public static final int Base_Theme_AppCompat_CompactMenu = R.style.Base_Theme_AppCompat_CompactMenu;
	public static final int Base_Theme_AppCompat_Dialog = R.style.Base_Theme_AppCompat_Dialog;
	public static final int Base_Theme_AppCompat_DialogWhenLarge = R.style.Base_Theme_AppCompat_DialogWhenLarge;
	public static final int Base_Theme_AppCompat_Dialog_Alert = R.style.Base_Theme_AppCompat_Dialog_Alert;
	public static final int Base_Theme_AppCompat_Dialog_FixedSize = R.style.Base_Theme_AppCompat_Dialog_FixedSize;
	public static final int Base_Theme_AppCompat_Dialog_MinWidth = R.style.Base_Theme_AppCompat_Dialog_MinWidth;
	public static final int Base_Theme_AppCompat_Light = R.style.Base_Theme_AppCompat_Light;
	public static final int Base_Theme_AppCompat_Light_DarkActionBar = R.style.Base_Theme_AppCompat_Light_DarkActionBar;
	public static final int Base_Theme_AppCompat_Light_Dialog = R.style.Base_Theme_AppCompat_Light_Dialog;
	public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = R.style.Base_Theme_AppCompat_Light_DialogWhenLarge;
	public static final int Base_Theme_AppCompat_Light_Dialog_Alert = R.style.Base_Theme_AppCompat_Light_Dialog_Alert;
	public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize;
	public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth;
	/**
	 * The numbered entries are copied as they stand. This class makes no choice between them at
	 * run time, so every one of them is always present, and a reader of any field gets that
	 * field's value whatever else is true.
	 */
	public static final int Base_V11_Theme_AppCompat_Dialog = R.style.Base_V11_Theme_AppCompat_Dialog;
	public static final int Base_V11_Theme_AppCompat_Light_Dialog = R.style.Base_V11_Theme_AppCompat_Light_Dialog;
	public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = R.style.Base_V12_Widget_AppCompat_AutoCompleteTextView;
	public static final int Base_V12_Widget_AppCompat_EditText = R.style.Base_V12_Widget_AppCompat_EditText;
	public static final int Base_V21_Theme_AppCompat = R.style.Base_V21_Theme_AppCompat;
	public static final int Base_V21_Theme_AppCompat_Dialog = R.style.Base_V21_Theme_AppCompat_Dialog;  
	public static final int Base_V21_Theme_AppCompat_Light = R.style.Base_V21_Theme_AppCompat_Light;  
	public static final int Base_V21_Theme_AppCompat_Light_Dialog = R.style.Base_V21_Theme_AppCompat_Light_Dialog;  
	public static final int Base_V22_Theme_AppCompat = R.style.Base_V22_Theme_AppCompat;  
	public static final int Base_V22_Theme_AppCompat_Light = R.style.Base_V22_Theme_AppCompat_Light;  
	public static final int Base_V23_Theme_AppCompat = R.style.Base_V23_Theme_AppCompat;  
	public static final int Base_V23_Theme_AppCompat_Light = R.style.Base_V23_Theme_AppCompat_Light;  
	/**
	 * Base_V7 entries follow Base_V23 because the order is by character, not by number. After
	 * "Base_V", '7' (55) comes after '2' (50), so a new numbered entry goes where its first digit
	 * places it.
	 */
	public static final int Base_V7_Theme_AppCompat = R.style.Base_V7_Theme_AppCompat;  
	public static final int Base_V7_Theme_AppCompat_Dialog = R.style.Base_V7_Theme_AppCompat_Dialog;  
	public static final int Base_V7_Theme_AppCompat_Light = R.style.Base_V7_Theme_AppCompat_Light;  
	public static final int Base_V7_Theme_AppCompat_Light_Dialog = R.style.Base_V7_Theme_AppCompat_Light_Dialog;  
	public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = R.style.Base_V7_Widget_AppCompat_AutoCompleteTextView;  
	public static final int Base_V7_Widget_AppCompat_EditText = R.style.Base_V7_Widget_AppCompat_EditText;  
	/**
	 * The Base_Widget_ run is the largest block of the table and follows the same
	 * one-field-per-R.style-name rule. Adding a widget style here takes only one new line naming
	 * an existing R.style field.
	 */
	public static final int Base_Widget_AppCompat_ActionBar = R.style.Base_Widget_AppCompat_ActionBar;
	public static final int Base_Widget_AppCompat_ActionBar_Solid = R.style.Base_Widget_AppCompat_ActionBar_Solid;
	public static final int Base_Widget_AppCompat_ActionBar_TabBar = R.style.Base_Widget_AppCompat_ActionBar_TabBar;
	public static final int Base_Widget_AppCompat_ActionBar_TabText = R.style.Base_Widget_AppCompat_ActionBar_TabText;
	public static final int Base_Widget_AppCompat_ActionBar_TabView = R.style.Base_Widget_AppCompat_ActionBar_TabView;
	public static final int Base_Widget_AppCompat_ActionButton = R.style.Base_Widget_AppCompat_ActionButton;
	public static final int Base_Widget_AppCompat_ActionButton_CloseMode = R.style.Base_Widget_AppCompat_ActionButton_CloseMode;
	public static final int Base_Widget_AppCompat_ActionButton_Overflow = R.style.Base_Widget_AppCompat_ActionButton_Overflow;
	public static final int Base_Widget_AppCompat_ActionMode = R.style.Base_Widget_AppCompat_ActionMode;
	public static final int Base_Widget_AppCompat_ActivityChooserView = R.style.Base_Widget_AppCompat_ActivityChooserView;
	public static final int Base_Widget_AppCompat_AutoCompleteTextView = R.style.Base_Widget_AppCompat_AutoCompleteTextView;
	/**
	 * Base_Widget_AppCompat_Button is followed by ButtonBar and ButtonBar_AlertDialog before
	 * Button_Borderless. After "Button", 'B' (66) sorts ahead of '_' (95), which is why the
	 * Button_ variants are split around the ButtonBar entries.
	 */
	public static final int Base_Widget_AppCompat_Button = R.style.Base_Widget_AppCompat_Button;
	public static final int Base_Widget_AppCompat_ButtonBar = R.style.Base_Widget_AppCompat_ButtonBar;
	public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = R.style.Base_Widget_AppCompat_ButtonBar_AlertDialog;
	public static final int Base_Widget_AppCompat_Button_Borderless = R.style.Base_Widget_AppCompat_Button_Borderless;
	public static final int Base_Widget_AppCompat_Button_Borderless_Colored = R.style.Base_Widget_AppCompat_Button_Borderless_Colored;
	public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = R.style.Base_Widget_AppCompat_Button_ButtonBar_AlertDialog;
	public static final int Base_Widget_AppCompat_Button_Colored = R.style.Base_Widget_AppCompat_Button_Colored;
	public static final int Base_Widget_AppCompat_Button_Small = R.style.Base_Widget_AppCompat_Button_Small;
	public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = R.style.Base_Widget_AppCompat_CompoundButton_CheckBox;
	public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = R.style.Base_Widget_AppCompat_CompoundButton_RadioButton;
	public static final int Base_Widget_AppCompat_CompoundButton_Switch = R.style.Base_Widget_AppCompat_CompoundButton_Switch;
	public static final int Base_Widget_AppCompat_DrawerArrowToggle = R.style.Base_Widget_AppCompat_DrawerArrowToggle;
	public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = R.style.Base_Widget_AppCompat_DrawerArrowToggle_Common;
	public static final int Base_Widget_AppCompat_DropDownItem_Spinner = R.style.Base_Widget_AppCompat_DropDownItem_Spinner;
	public static final int Base_Widget_AppCompat_EditText = R.style.Base_Widget_AppCompat_EditText;
	public static final int Base_Widget_AppCompat_ImageButton = R.style.Base_Widget_AppCompat_ImageButton;
	public static final int Base_Widget_AppCompat_Light_ActionBar = R.style.Base_Widget_AppCompat_Light_ActionBar;
	public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = R.style.Base_Widget_AppCompat_Light_ActionBar_Solid;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = R.style.Base_Widget_AppCompat_Light_ActionBar_TabBar;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = R.style.Base_Widget_AppCompat_Light_ActionBar_TabText;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = R.style.Base_Widget_AppCompat_Light_ActionBar_TabView;
	public static final int Base_Widget_AppCompat_Light_PopupMenu = R.style.Base_Widget_AppCompat_Light_PopupMenu;
	public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = R.style.Base_Widget_AppCompat_Light_PopupMenu_Overflow;
	public static final int Base_Widget_AppCompat_ListPopupWindow = R.style.Base_Widget_AppCompat_ListPopupWindow;
	public static final int Base_Widget_AppCompat_ListView = R.style.Base_Widget_AppCompat_ListView;
	public static final int Base_Widget_AppCompat_ListView_DropDown = R.style.Base_Widget_AppCompat_ListView_DropDown;
	public static final int Base_Widget_AppCompat_ListView_Menu = R.style.Base_Widget_AppCompat_ListView_Menu;
	public static final int Base_Widget_AppCompat_PopupMenu = R.style.Base_Widget_AppCompat_PopupMenu;
	public static final int Base_Widget_AppCompat_PopupMenu_Overflow = R.style.Base_Widget_AppCompat_PopupMenu_Overflow;
	public static final int Base_Widget_AppCompat_PopupWindow = R.style.Base_Widget_AppCompat_PopupWindow;
	public static final int Base_Widget_AppCompat_ProgressBar = R.style.Base_Widget_AppCompat_ProgressBar;
	public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = R.style.Base_Widget_AppCompat_ProgressBar_Horizontal;
	public static final int Base_Widget_AppCompat_RatingBar = R.style.Base_Widget_AppCompat_RatingBar;
	public static final int Base_Widget_AppCompat_RatingBar_Indicator = R.style.Base_Widget_AppCompat_RatingBar_Indicator;
	public static final int Base_Widget_AppCompat_RatingBar_Small = R.style.Base_Widget_AppCompat_RatingBar_Small;
	public static final int Base_Widget_AppCompat_SearchView = R.style.Base_Widget_AppCompat_SearchView;
	public static final int Base_Widget_AppCompat_SearchView_ActionBar = R.style.Base_Widget_AppCompat_SearchView_ActionBar;
	public static final int Base_Widget_AppCompat_SeekBar = R.style.Base_Widget_AppCompat_SeekBar;
	public static final int Base_Widget_AppCompat_Spinner = R.style.Base_Widget_AppCompat_Spinner;
	public static final int Base_Widget_AppCompat_Spinner_Underlined = R.style.Base_Widget_AppCompat_Spinner_Underlined;
	public static final int Base_Widget_AppCompat_TextView_SpinnerItem = R.style.Base_Widget_AppCompat_TextView_SpinnerItem;
	public static final int Base_Widget_AppCompat_Toolbar = R.style.Base_Widget_AppCompat_Toolbar;
	public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = R.style.Base_Widget_AppCompat_Toolbar_Button_Navigation;
	/**
	 * These entries carry no AppCompat in their names but are read from the same R.style class in
	 * the same way. Every int in this table therefore has one source. A compile failure on a
	 * missing R.style name is the only check that keeps this table and R in step.
	 */
	public static final int BlackDialogRoundedCorners = R.style.BlackDialogRoundedCorners;
	public static final int FormHelperText = R.style.FormHelperText;
	public static final int FullScreenDialog = R.style.FullScreenDialog;
	public static final int GenericDialogRoundedCorners = R.style.GenericDialogRoundedCorners;
	public static final int HelpDialogAnimation = R.style.HelpDialogAnimation;
	public static final int LoginFormContainer = R.style.LoginFormContainer;
	public static final int PaymentFormInputControl = R.style.PaymentFormInputControl;
	public static final int PaymentFormTitle = R.style.PaymentFormTitle;
	/**
	 * The Platform_ entries, like the Base_ ones, are separate fields. Nothing here links
	 * Platform_AppCompat to Base_V7_Theme_AppCompat or to any other entry.
	 */
	public static final int Platform_AppCompat = R.style.Platform_AppCompat;
	public static final int Platform_AppCompat_Light = R.style.Platform_AppCompat_Light;
	public static final int Platform_ThemeOverlay_AppCompat = R.style.Platform_ThemeOverlay_AppCompat;
	public static final int Platform_ThemeOverlay_AppCompat_Dark = R.style.Platform_ThemeOverlay_AppCompat_Dark;
	public static final int Platform_ThemeOverlay_AppCompat_Light = R.style.Platform_ThemeOverlay_AppCompat_Light;
	public static final int Platform_V11_AppCompat = R.style.Platform_V11_AppCompat;
	public static final int Platform_V11_AppCompat_Light = R.style.Platform_V11_AppCompat_Light;
	public static final int Platform_V14_AppCompat = R.style.Platform_V14_AppCompat;
	public static final int Platform_V14_AppCompat_Light = R.style.Platform_V14_AppCompat_Light;
	public static final int Platform_Widget_AppCompat_Spinner = R.style.Platform_Widget_AppCompat_Spinner;
	/**
	 * The RtlOverlay and RtlUnderlay entries are ordinary copies as well. This class does no
	 * selection between the Overlay and Underlay sets; a caller reads the exact field it names.
	 */
	public static final int RtlOverlay_DialogWindowTitle_AppCompat = R.style.RtlOverlay_DialogWindowTitle_AppCompat;
	public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = R.style.RtlOverlay_Widget_AppCompat_ActionBar_TitleItem;
	public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = R.style.RtlOverlay_Widget_AppCompat_DialogTitle_Icon;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text;
	public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = R.style.RtlOverlay_Widget_AppCompat_SearchView_MagIcon;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = R.style.RtlOverlay_Widget_AppCompat_Search_DropDown;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Query;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Text;
	public static final int RtlUnderlay_Widget_AppCompat_ActionButton = R.style.RtlUnderlay_Widget_AppCompat_ActionButton;
	public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = R.style.RtlUnderlay_Widget_AppCompat_ActionButton_Overflow;
	/**
	 * The unprefixed TextAppearance run mirrors the Base_TextAppearance run above, but not one for
	 * one. TextAppearance_AppCompat_Light_SearchResult_Subtitle and
	 * TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse exist here with no Base_
	 * partner. A field in one run cannot be assumed to have a twin in the other.
	 */
	public static final int TextAppearance_AppCompat = R.style.TextAppearance_AppCompat;
	public static final int TextAppearance_AppCompat_Body1 = R.style.TextAppearance_AppCompat_Body1;
	public static final int TextAppearance_AppCompat_Body2 = R.style.TextAppearance_AppCompat_Body2;
	public static final int TextAppearance_AppCompat_Button = R.style.TextAppearance_AppCompat_Button;
	public static final int TextAppearance_AppCompat_Caption = R.style.TextAppearance_AppCompat_Caption;
	public static final int TextAppearance_AppCompat_Display1 = R.style.TextAppearance_AppCompat_Display1;
	public static final int TextAppearance_AppCompat_Display2 = R.style.TextAppearance_AppCompat_Display2;
	public static final int TextAppearance_AppCompat_Display3 = R.style.TextAppearance_AppCompat_Display3;
	public static final int TextAppearance_AppCompat_Display4 = R.style.TextAppearance_AppCompat_Display4;
	public static final int TextAppearance_AppCompat_Headline = R.style.TextAppearance_AppCompat_Headline;
	public static final int TextAppearance_AppCompat_Inverse = R.style.TextAppearance_AppCompat_Inverse;
	public static final int TextAppearance_AppCompat_Large = R.style.TextAppearance_AppCompat_Large;
	public static final int TextAppearance_AppCompat_Large_Inverse = R.style.TextAppearance_AppCompat_Large_Inverse;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = R.style.TextAppearance_AppCompat_Light_SearchResult_Subtitle;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title = R.style.TextAppearance_AppCompat_Light_SearchResult_Title;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = R.style.TextAppearance_AppCompat_Light_Widget_PopupMenu_Large;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = R.style.TextAppearance_AppCompat_Light_Widget_PopupMenu_Small;
	public static final int TextAppearance_AppCompat_Medium = R.style.TextAppearance_AppCompat_Medium;
	public static final int TextAppearance_AppCompat_Medium_Inverse = R.style.TextAppearance_AppCompat_Medium_Inverse;
	public static final int TextAppearance_AppCompat_Menu = R.style.TextAppearance_AppCompat_Menu;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle = R.style.TextAppearance_AppCompat_SearchResult_Subtitle;
	public static final int TextAppearance_AppCompat_SearchResult_Title = R.style.TextAppearance_AppCompat_SearchResult_Title;
	public static final int TextAppearance_AppCompat_Small = R.style.TextAppearance_AppCompat_Small;
	public static final int TextAppearance_AppCompat_Small_Inverse = R.style.TextAppearance_AppCompat_Small_Inverse;
	public static final int TextAppearance_AppCompat_Subhead = R.style.TextAppearance_AppCompat_Subhead;
	public static final int TextAppearance_AppCompat_Subhead_Inverse = R.style.TextAppearance_AppCompat_Subhead_Inverse;
	public static final int TextAppearance_AppCompat_Title = R.style.TextAppearance_AppCompat_Title;
	public static final int TextAppearance_AppCompat_Title_Inverse = R.style.TextAppearance_AppCompat_Title_Inverse;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = R.style.TextAppearance_AppCompat_Widget_ActionBar_Menu;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = R.style.TextAppearance_AppCompat_Widget_ActionBar_Title;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = R.style.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = R.style.TextAppearance_AppCompat_Widget_ActionMode_Subtitle;
	/**
	 * This _Inverse entry and the Title_Inverse entry two lines down have no Base_ counterpart.
	 * Deleting one of them would leave no other field in this class with the same name pattern to
	 * fall back on.
	 */
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = R.style.TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = R.style.TextAppearance_AppCompat_Widget_ActionMode_Title;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = R.style.TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse;
	public static final int TextAppearance_AppCompat_Widget_Button = R.style.TextAppearance_AppCompat_Widget_Button;
	public static final int TextAppearance_AppCompat_Widget_Button_Inverse = R.style.TextAppearance_AppCompat_Widget_Button_Inverse;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem = R.style.TextAppearance_AppCompat_Widget_DropDownItem;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = R.style.TextAppearance_AppCompat_Widget_PopupMenu_Large;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = R.style.TextAppearance_AppCompat_Widget_PopupMenu_Small;
	public static final int TextAppearance_AppCompat_Widget_Switch = R.style.TextAppearance_AppCompat_Widget_Switch;
	public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = R.style.TextAppearance_AppCompat_Widget_TextView_SpinnerItem;
	/**
	 * The TextAppearance_StatusBar_EventContent entries have no Base_ or AppCompat counterpart
	 * anywhere in this class. Each of the five reads only its own R.style field.
	 */
	public static final int TextAppearance_StatusBar_EventContent = R.style.TextAppearance_StatusBar_EventContent;
	public static final int TextAppearance_StatusBar_EventContent_Info = R.style.TextAppearance_StatusBar_EventContent_Info;
	public static final int TextAppearance_StatusBar_EventContent_Line2 = R.style.TextAppearance_StatusBar_EventContent_Line2;
	public static final int TextAppearance_StatusBar_EventContent_Time = R.style.TextAppearance_StatusBar_EventContent_Time;
	public static final int TextAppearance_StatusBar_EventContent_Title = R.style.TextAppearance_StatusBar_EventContent_Title;
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = R.style.TextAppearance_Widget_AppCompat_ExpandedMenu_Item;
	public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle;
	public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = R.style.TextAppearance_Widget_AppCompat_Toolbar_Title;
	/**
	 * The unprefixed ThemeOverlay run matches the Base_ThemeOverlay run above name for name, five
	 * entries each. Each still reads its own R.style field rather than the Base_ value.
	 */
	public static final int ThemeOverlay_AppCompat = R.style.ThemeOverlay_AppCompat;
	public static final int ThemeOverlay_AppCompat_ActionBar = R.style.ThemeOverlay_AppCompat_ActionBar;
	public static final int ThemeOverlay_AppCompat_Dark = R.style.ThemeOverlay_AppCompat_Dark;
	public static final int ThemeOverlay_AppCompat_Dark_ActionBar = R.style.ThemeOverlay_AppCompat_Dark_ActionBar;
	public static final int ThemeOverlay_AppCompat_Light = R.style.ThemeOverlay_AppCompat_Light;
	/**
	 * The Theme_AppCompat_DayNight entries have no Base_ counterpart in this class, unlike
	 * Theme_AppCompat and Theme_AppCompat_Light. Not every Theme_ field is paired with a Base_
	 * field.
	 */
	public static final int Theme_AppCompat = R.style.Theme_AppCompat;
	public static final int Theme_AppCompat_CompactMenu = R.style.Theme_AppCompat_CompactMenu;
	public static final int Theme_AppCompat_DayNight = R.style.Theme_AppCompat_DayNight;
	public static final int Theme_AppCompat_DayNight_DarkActionBar = R.style.Theme_AppCompat_DayNight_DarkActionBar;
	public static final int Theme_AppCompat_DayNight_Dialog = R.style.Theme_AppCompat_DayNight_Dialog;
	public static final int Theme_AppCompat_DayNight_DialogWhenLarge = R.style.Theme_AppCompat_DayNight_DialogWhenLarge;
	public static final int Theme_AppCompat_DayNight_Dialog_Alert = R.style.Theme_AppCompat_DayNight_Dialog_Alert;
	public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = R.style.Theme_AppCompat_DayNight_Dialog_MinWidth;
	public static final int Theme_AppCompat_DayNight_NoActionBar = R.style.Theme_AppCompat_DayNight_NoActionBar;
	public static final int Theme_AppCompat_Dialog = R.style.Theme_AppCompat_Dialog;
	public static final int Theme_AppCompat_DialogWhenLarge = R.style.Theme_AppCompat_DialogWhenLarge;
	public static final int Theme_AppCompat_Dialog_Alert = R.style.Theme_AppCompat_Dialog_Alert;
	public static final int Theme_AppCompat_Dialog_MinWidth = R.style.Theme_AppCompat_Dialog_MinWidth;
	public static final int Theme_AppCompat_Light = R.style.Theme_AppCompat_Light;
	public static final int Theme_AppCompat_Light_DarkActionBar = R.style.Theme_AppCompat_Light_DarkActionBar;
	public static final int Theme_AppCompat_Light_Dialog = R.style.Theme_AppCompat_Light_Dialog;
	public static final int Theme_AppCompat_Light_DialogWhenLarge = R.style.Theme_AppCompat_Light_DialogWhenLarge;
	public static final int Theme_AppCompat_Light_Dialog_Alert = R.style.Theme_AppCompat_Light_Dialog_Alert;
	public static final int Theme_AppCompat_Light_Dialog_MinWidth = R.style.Theme_AppCompat_Light_Dialog_MinWidth;
	public static final int Theme_AppCompat_Light_NoActionBar = R.style.Theme_AppCompat_Light_NoActionBar;
	/**
	 * Theme_AppCompat_Light_NoActionBar_FullScreen extends the name of the entry before it but is
	 * a separate field with its own R.style source. Its value is not computed from
	 * Theme_AppCompat_Light_NoActionBar.
	 */
	public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = R.style.Theme_AppCompat_Light_NoActionBar_FullScreen;
	public static final int Theme_AppCompat_NoActionBar = R.style.Theme_AppCompat_NoActionBar;	
	/**
	 * VerticalFormControl and VerticalFormLabel sit between the Theme_ and Widget_ runs because
	 * 'V' (86) falls between 'T' (84) and 'W' (87) in character order.
	 */
	public static final int VerticalFormControl = R.style.VerticalFormControl;	
	public static final int VerticalFormLabel = R.style.VerticalFormLabel;	
	/**
	 * The unprefixed Widget_ run repeats most Base_Widget_ names and adds some that have no Base_
	 * partner. Each is still a plain copy of its R.style field.
	 */
	public static final int Widget_AppCompat_ActionBar = R.style.Widget_AppCompat_ActionBar;	
	public static final int Widget_AppCompat_ActionBar_Solid = R.style.Widget_AppCompat_ActionBar_Solid;	
	public static final int Widget_AppCompat_ActionBar_TabBar = R.style.Widget_AppCompat_ActionBar_TabBar;
	public static final int Widget_AppCompat_ActionBar_TabText = R.style.Widget_AppCompat_ActionBar_TabText;	
	public static final int Widget_AppCompat_ActionBar_TabView = R.style.Widget_AppCompat_ActionBar_TabView;	
	public static final int Widget_AppCompat_ActionButton = R.style.Widget_AppCompat_ActionButton;	
	public static final int Widget_AppCompat_ActionButton_CloseMode = R.style.Widget_AppCompat_ActionButton_CloseMode;	
	public static final int Widget_AppCompat_ActionButton_Overflow = R.style.Widget_AppCompat_ActionButton_Overflow;	
	public static final int Widget_AppCompat_ActionMode = R.style.Widget_AppCompat_ActionMode;	
	public static final int Widget_AppCompat_ActivityChooserView = R.style.Widget_AppCompat_ActivityChooserView;	
	public static final int Widget_AppCompat_AutoCompleteTextView = R.style.Widget_AppCompat_AutoCompleteTextView;	
	public static final int Widget_AppCompat_Button = R.style.Widget_AppCompat_Button;	
	public static final int Widget_AppCompat_ButtonBar = R.style.Widget_AppCompat_ButtonBar;	
	public static final int Widget_AppCompat_ButtonBar_AlertDialog = R.style.Widget_AppCompat_ButtonBar_AlertDialog;	
	public static final int Widget_AppCompat_Button_Borderless = R.style.Widget_AppCompat_Button_Borderless;	
	public static final int Widget_AppCompat_Button_Borderless_Colored = R.style.Widget_AppCompat_Button_Borderless_Colored;	
	public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = R.style.Widget_AppCompat_Button_ButtonBar_AlertDialog;	
	public static final int Widget_AppCompat_Button_Colored = R.style.Widget_AppCompat_Button_Colored;	
	public static final int Widget_AppCompat_Button_Small = R.style.Widget_AppCompat_Button_Small;	
	public static final int Widget_AppCompat_CompoundButton_CheckBox = R.style.Widget_AppCompat_CompoundButton_CheckBox;	
	public static final int Widget_AppCompat_CompoundButton_RadioButton = R.style.Widget_AppCompat_CompoundButton_RadioButton;	
	public static final int Widget_AppCompat_CompoundButton_Switch = R.style.Widget_AppCompat_CompoundButton_Switch;	
	public static final int Widget_AppCompat_DrawerArrowToggle = R.style.Widget_AppCompat_DrawerArrowToggle;	
	public static final int Widget_AppCompat_DropDownItem_Spinner = R.style.Widget_AppCompat_DropDownItem_Spinner;	
	public static final int Widget_AppCompat_EditText = R.style.Widget_AppCompat_EditText;	
	public static final int Widget_AppCompat_ImageButton = R.style.Widget_AppCompat_ImageButton;	
	/**
	 * The Light widget entries include _Inverse forms, such as
	 * Widget_AppCompat_Light_ActionBar_Solid_Inverse, that the Base_ run lacks.
	 * Base_Widget_AppCompat_Light_ActionBar_Solid exists, but no Base_ Solid_Inverse does, so the
	 * Inverse value comes only from its own R.style field.
	 */
	public static final int Widget_AppCompat_Light_ActionBar = R.style.Widget_AppCompat_Light_ActionBar;	
	public static final int Widget_AppCompat_Light_ActionBar_Solid = R.style.Widget_AppCompat_Light_ActionBar_Solid;	
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = R.style.Widget_AppCompat_Light_ActionBar_Solid_Inverse;	
	public static final int Widget_AppCompat_Light_ActionBar_TabBar = R.style.Widget_AppCompat_Light_ActionBar_TabBar;	
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = R.style.Widget_AppCompat_Light_ActionBar_TabBar_Inverse;	
	public static final int Widget_AppCompat_Light_ActionBar_TabText = R.style.Widget_AppCompat_Light_ActionBar_TabText;	
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = R.style.Widget_AppCompat_Light_ActionBar_TabText_Inverse;	
	public static final int Widget_AppCompat_Light_ActionBar_TabView = R.style.Widget_AppCompat_Light_ActionBar_TabView;	
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse;	
	public static final int Widget_AppCompat_Light_ActionButton = R.style.Widget_AppCompat_Light_ActionButton;	
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode = R.style.Widget_AppCompat_Light_ActionButton_CloseMode;	
	public static final int Widget_AppCompat_Light_ActionButton_Overflow = R.style.Widget_AppCompat_Light_ActionButton_Overflow;	
	public static final int Widget_AppCompat_Light_ActionMode_Inverse = R.style.Widget_AppCompat_Light_ActionMode_Inverse;	
	public static final int Widget_AppCompat_Light_ActivityChooserView = R.style.Widget_AppCompat_Light_ActivityChooserView;	
	public static final int Widget_AppCompat_Light_AutoCompleteTextView = R.style.Widget_AppCompat_Light_AutoCompleteTextView;	
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner = R.style.Widget_AppCompat_Light_DropDownItem_Spinner;	
	public static final int Widget_AppCompat_Light_ListPopupWindow = R.style.Widget_AppCompat_Light_ListPopupWindow;	
	public static final int Widget_AppCompat_Light_ListView_DropDown = R.style.Widget_AppCompat_Light_ListView_DropDown;	
	public static final int Widget_AppCompat_Light_PopupMenu = R.style.Widget_AppCompat_Light_PopupMenu;	
	public static final int Widget_AppCompat_Light_PopupMenu_Overflow = R.style.Widget_AppCompat_Light_PopupMenu_Overflow;	
	public static final int Widget_AppCompat_Light_SearchView = R.style.Widget_AppCompat_Light_SearchView;	
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = R.style.Widget_AppCompat_Light_Spinner_DropDown_ActionBar;	
	public static final int Widget_AppCompat_ListPopupWindow = R.style.Widget_AppCompat_ListPopupWindow;	
	public static final int Widget_AppCompat_ListView = R.style.Widget_AppCompat_ListView;	
	public static final int Widget_AppCompat_ListView_DropDown = R.style.Widget_AppCompat_ListView_DropDown;	
	public static final int Widget_AppCompat_ListView_Menu = R.style.Widget_AppCompat_ListView_Menu;	
	public static final int Widget_AppCompat_PopupMenu = R.style.Widget_AppCompat_PopupMenu;	
	public static final int Widget_AppCompat_PopupMenu_Overflow = R.style.Widget_AppCompat_PopupMenu_Overflow;	
	public static final int Widget_AppCompat_PopupWindow = R.style.Widget_AppCompat_PopupWindow;	
	public static final int Widget_AppCompat_ProgressBar = R.style.Widget_AppCompat_ProgressBar;	
	public static final int Widget_AppCompat_ProgressBar_Horizontal = R.style.Widget_AppCompat_ProgressBar_Horizontal;	
	public static final int Widget_AppCompat_RatingBar = R.style.Widget_AppCompat_RatingBar;	
	public static final int Widget_AppCompat_RatingBar_Indicator = R.style.Widget_AppCompat_RatingBar_Indicator;	
	public static final int Widget_AppCompat_RatingBar_Small = R.style.Widget_AppCompat_RatingBar_Small;	
	public static final int Widget_AppCompat_SearchView = R.style.Widget_AppCompat_SearchView;	
	public static final int Widget_AppCompat_SearchView_ActionBar = R.style.Widget_AppCompat_SearchView_ActionBar;	
	public static final int Widget_AppCompat_SeekBar = R.style.Widget_AppCompat_SeekBar;	
	public static final int Widget_AppCompat_Spinner = R.style.Widget_AppCompat_Spinner;	
	/**
	 * Widget_AppCompat_Spinner_DropDown and Widget_AppCompat_Spinner_DropDown_ActionBar have no
	 * Base_ partner either. The Base_ run holds only Spinner and Spinner_Underlined.
	 */
	public static final int Widget_AppCompat_Spinner_DropDown = R.style.Widget_AppCompat_Spinner_DropDown;	
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = R.style.Widget_AppCompat_Spinner_DropDown_ActionBar;	
	public static final int Widget_AppCompat_Spinner_Underlined = R.style.Widget_AppCompat_Spinner_Underlined;	
	public static final int Widget_AppCompat_TextView_SpinnerItem = R.style.Widget_AppCompat_TextView_SpinnerItem;	
	public static final int Widget_AppCompat_Toolbar = R.style.Widget_AppCompat_Toolbar;	
	public static final int Widget_AppCompat_Toolbar_Button_Navigation = R.style.Widget_AppCompat_Toolbar_Button_Navigation;	
    /**
     * Field order has no effect on any value. Every initializer reads R.style directly and none
     * reads another field of this class, so this entry behaves the same after the Widget_ run as
     * it would anywhere else in the list.
     */
    public static final int CustomLoaderDialog = R.style.CustomLoaderDialog;
}
