/*
 * Holds the attribute tables that custom views use to read their XML attributes. Each int array
 * lists attribute resource IDs in ascending order. The int constants prefixed with the array's
 * name give the position of one attribute in that array. Code passes an array to
 * obtainStyledAttributes and reads each value from the returned TypedArray at the matching index.
 */
package com.jalladex;

/**
 * 应用中attrs声明
 */
public final class R$styleable {
    /**
     * For example, AutofitTextView_precision is 1, so it reads the second ID here, 2130903068. The
     * indexes follow the attribute names alphabetically and must stay in step with the array
     * order.
     */
    public static final int[] AutofitTextView = { 2130903064, 2130903068, 2130903093 };
    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
    /**
     * Nine IDs for indexes 0 to 8; the last one, CircleFlowIndicator_radius, reads 2130903088.
     */
    public static final int[] CircleFlowIndicator = { 2130903040, 2130903041, 2130903042, 2130903046, 2130903047, 2130903051, 2130903055, 2130903056, 2130903088 };
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 1;
    public static final int CircleFlowIndicator_activeType = 2;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_circleSeparation = 4;
    public static final int CircleFlowIndicator_fadeOut = 5;
    public static final int CircleFlowIndicator_inactiveColor = 6;
    /** <p>Manner that fill the inactive item.</p> */
    public static final int CircleFlowIndicator_inactiveType = 7;
    public static final int CircleFlowIndicator_radius = 8;
    public static final int[] CircularImageView = { 2130903044, 2130903045 };
    public static final int CircularImageView_border_color = 0;
    public static final int CircularImageView_border_width = 1;
    /**
     * The android_ prefix on the index name marks an attribute from the platform's own namespace,
     * reused here rather than declared by the app.
     */
    public static final int[] Gallery = { 16842828 };
    public static final int Gallery_android_galleryItemBackground = 0;
    /**
     * There are ten entries, so NumberPicker_solidColor at index 8 reads 2130903094, and the
     * highest valid index is 9.
     */
    public static final int[] NumberPicker = { 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903089, 2130903090, 2130903091, 2130903094, 2130903099 };
    public static final int NumberPicker_internalLayout = 0;
    public static final int NumberPicker_internalMaxHeight = 1;
    public static final int NumberPicker_internalMaxWidth = 2;
    public static final int NumberPicker_internalMinHeight = 3;
    public static final int NumberPicker_internalMinWidth = 4;
    public static final int NumberPicker_selectionDivider = 5;
    public static final int NumberPicker_selectionDividerHeight = 6;
    public static final int NumberPicker_selectionDividersDistance = 7;
    public static final int NumberPicker_solidColor = 8;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;
    /**
     * Panel_animationDuration at index 0 uses 2130903043, the same ID as
     * Switcher_animationDuration, so both views read one shared attribute declaration.
     */
    public static final int[] Panel = { 2130903043, 2130903048, 2130903049, 2130903052, 2130903053, 2130903063, 2130903066, 2130903067, 2130903100 };
    public static final int Panel_animationDuration = 0;
    public static final int Panel_closedHandle = 1;
    public static final int Panel_content = 2;
    public static final int Panel_handle = 3;
    public static final int Panel_handle2 = 4;
    public static final int Panel_linearFlying = 5;
    public static final int Panel_openedHandle = 6;
    public static final int Panel_position = 7;
    public static final int Panel_weight = 8;
    /**
     * There are nineteen consecutive IDs, so a TypedArray from this table has 19 slots, indexes 0
     * to 18.
     */
    public static final int[] PullToRefresh = { 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903080, 2130903081, 2130903082, 2130903083, 2130903084, 2130903085, 2130903086, 2130903087 };
    public static final int PullToRefresh_ptrAdapterViewBackground = 0;
    public static final int PullToRefresh_ptrAnimationStyle = 1;
    public static final int PullToRefresh_ptrDrawable = 2;
    public static final int PullToRefresh_ptrDrawableBottom = 3;
    public static final int PullToRefresh_ptrDrawableEnd = 4;
    public static final int PullToRefresh_ptrDrawableStart = 5;
    public static final int PullToRefresh_ptrDrawableTop = 6;
    public static final int PullToRefresh_ptrHeaderBackground = 7;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
    public static final int PullToRefresh_ptrHeaderTextColor = 10;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
    public static final int PullToRefresh_ptrMode = 12;
    public static final int PullToRefresh_ptrOverScroll = 13;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
    public static final int PullToRefresh_ptrShowIndicator = 17;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;
    public static final int[] SmoothButton = { 2130903095, 2130903096, 2130903097, 2130903098 };
    public static final int SmoothButton_transitionDrawable = 0;
    public static final int SmoothButton_transitionDrawableLength = 1;
    public static final int SmoothButton_transitionTextColorDown = 2;
    public static final int SmoothButton_transitionTextColorUp = 3;
    /**
     * Switcher's first entry is the shared animationDuration ID; its other three IDs appear in no
     * other table here.
     */
    public static final int[] Switcher = { 2130903043, 2130903050, 2130903054, 2130903057 };
    public static final int Switcher_animationDuration = 0;
    public static final int Switcher_decreaseButton = 1;
    public static final int Switcher_idleTimeout = 2;
    public static final int Switcher_increaseButton = 3;
    /**
     * A single-attribute table; ViewFlow_sidebuffer at index 0 is its only valid index.
     */
    public static final int[] ViewFlow = { 2130903092 };
    public static final int ViewFlow_sidebuffer = 0;
}
