/*
 * Stores saved designs in SQLite through a single helper shared by the whole app. Each design is a
 * TABLE_TEMPLATE row. Its texts and stickers sit in TEXT_INFO and STICKER_INFO, linked only by the
 * TEMPLATE_ID value. insert returns the id that later reads take as templateId. The getters query
 * with bound arguments, read each row by column name into TextItemData or StickerInfo, and close
 * the cursor in a finally block. The constructor argument order in the getters has to follow the
 * constructors' parameter order.
 */
package com.dorratra.logodesigner.logocreator.logo_database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorratra.logodesigner.logocreator.logo_customlistener.TextItemData;
import com.dorratra.logodesigner.logocreator.logo_model.StickerInfo;

import java.util.ArrayList;

/**
 * The saved designs: one row per design in TABLE_TEMPLATE, and its texts and stickers in
 * TABLE_TEXT_INFO and TABLE_STICKER_INFO under the design's id (TEMPLATE_ID).
 */
public final class DbHelper extends SQLiteOpenHelper {
    /**
     * The database file name; SQLiteOpenHelper opens the file with this name in the app's database
     * directory.
     */
    public static final String DATABASE_NAME = "logo_designs.db";
    /**
     * Passed to SQLiteOpenHelper. A higher value makes the helper call onUpgrade on databases that
     * already exist.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_TEMPLATE = "TEMPLATES";
    public static final String TABLE_TEXT_INFO = "TEXT_INFO";
    public static final String TABLE_STICKER_INFO = "STICKER_INFO";

    // TABLE_TEMPLATE: FilterItem's fields
    public static final String ID = "ID";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String BOTTOM_TEXT = "BOTTOM_TEXT";
    public static final String RATIO = "RATIO";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String ROTATION_TEXT = "ROTATION_TEXT";
    public static final String FONT_SIZE = "FONT_SIZE";
    public static final String ALIGNMENT = "ALIGNMENT";
    public static final String OPTION_INDEX = "OPTION_INDEX";
    public static final String ALPHA = "ALPHA";
    public static final String TAB_INDEX = "TAB_INDEX";

    // TABLE_TEXT_INFO and TABLE_STICKER_INFO
    public static final String TEXT_ID = "TEXT_ID";
    /**
     * Primary key of STICKER_INFO, filled by AUTOINCREMENT.
     */
    public static final String STICKER_ID = "STICKER_ID";
    /**
     * Appears in both child tables as a plain INTEGER with no foreign key, so nothing in the
     * schema ties a child row to an existing design.
     */
    public static final String TEMPLATE_ID = "TEMPLATE_ID";
    public static final String TEXT = "TEXT";
    public static final String FONT_NAME = "FONT_NAME";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String TEXT_ALPHA = "TEXT_ALPHA";
    public static final String SHADOW_COLOR = "SHADOW_COLOR";
    public static final String SHADOW_PROG = "SHADOW_PROG";
    public static final String BG_DRAWABLE = "BG_DRAWABLE";
    public static final String BG_COLOR = "BG_COLOR";
    public static final String BG_ALPHA = "BG_ALPHA";
    public static final String POS_X = "POS_X";
    public static final String POS_Y = "POS_Y";
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";
    public static final String ROTATION = "ROTATION";
    /**
     * Only the sticker table has this column; text rows keep a single ROTATION.
     */
    public static final String Y_ROTATION = "Y_ROTATION";
    public static final String TYPE = "TYPE";
    /**
     * The constant is named ORDER but the column is ITEM_ORDER. ORDER is a reserved SQL keyword
     * and cannot be used as a bare column name.
     */
    public static final String ORDER = "ITEM_ORDER";
    public static final String X_ROTATE_PROG = "X_ROTATE_PROG";
    public static final String Y_ROTATE_PROG = "Y_ROTATE_PROG";
    public static final String Z_ROTATE_PROG = "Z_ROTATE_PROG";
    public static final String CURVE_PROG = "CURVE_PROG";
    /**
     * Sticker-only, like STICKER_NAME, STICKER_PATH, COLOR, OPACITY, COLOR_TYPE and HUE below.
     */
    public static final String SCALE_PROG = "SCALE_PROG";
    public static final String STICKER_NAME = "STICKER_NAME";
    public static final String STICKER_PATH = "STICKER_PATH";
    public static final String COLOR = "COLOR";
    public static final String OPACITY = "OPACITY";
    public static final String COLOR_TYPE = "COLOR_TYPE";
    public static final String HUE = "HUE";
    /**
     * Used by both the text and the sticker tables.
     */
    public static final String FIELD_ONE = "FIELD_ONE";
    public static final String FIELD_TWO = "FIELD_TWO";
    public static final String FIELD_THREE = "FIELD_THREE";
    public static final String FIELD_FOUR = "FIELD_FOUR";

    /**
     * Only read or replaced inside the synchronized getInstance, so threads calling it do not each
     * build a helper.
     */
    private static DbHelper instance;
    private final Context context;

    private DbHelper(Context context) {
        // A null CursorFactory makes the database use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /** One helper per application; it reopens its database after close(). */
    public static synchronized DbHelper getInstance(Context context) {
        // The application context is kept instead of the caller's context, so the singleton never
        // holds a finished Activity.
        Context app = context.getApplicationContext();
        // A new helper is only made when none exists yet or the application context has changed;
        // otherwise the same object is returned.
        if (instance == null || instance.context != app) {
            instance = new DbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, the first time the database file is created. Each table gets an AUTOINCREMENT
        // primary key, so ids keep rising and are not reused. TABLE_TEMPLATE also has TEXT and
        // TYPE columns, and getFilters filters on TYPE.
        db.execSQL("CREATE TABLE " + TABLE_TEMPLATE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + IMAGE_PATH + " TEXT, " + BOTTOM_TEXT + " TEXT, " + RATIO + " TEXT, " + IMAGE_URL + " TEXT, "
                + ROTATION_TEXT + " TEXT, " + FONT_SIZE + " TEXT, " + ALIGNMENT + " TEXT, "
                + OPTION_INDEX + " INTEGER, " + ALPHA + " INTEGER, " + TAB_INDEX + " INTEGER, " + TEXT + " TEXT, "
                + TYPE + " TEXT)");
        // Column types follow the fields of TextItemData: REAL for the float fields, INTEGER for
        // int fields and colors, TEXT for strings.
        db.execSQL("CREATE TABLE " + TABLE_TEXT_INFO + " (" + TEXT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TEMPLATE_ID + " INTEGER, " + TEXT + " TEXT, " + FONT_NAME + " TEXT, " + TEXT_COLOR + " INTEGER, "
                + TEXT_ALPHA + " INTEGER, " + SHADOW_COLOR + " INTEGER, " + SHADOW_PROG + " INTEGER, "
                + BG_DRAWABLE + " TEXT, " + BG_COLOR + " INTEGER, " + BG_ALPHA + " INTEGER, " + POS_X + " REAL, "
                + POS_Y + " REAL, " + WIDTH + " INTEGER, " + HEIGHT + " INTEGER, " + ROTATION + " REAL, "
                + TYPE + " TEXT, " + ORDER + " INTEGER, " + X_ROTATE_PROG + " INTEGER, " + Y_ROTATE_PROG + " INTEGER, "
                + Z_ROTATE_PROG + " INTEGER, " + CURVE_PROG + " INTEGER, " + FIELD_ONE + " INTEGER, "
                + FIELD_TWO + " TEXT, " + FIELD_THREE + " TEXT, " + FIELD_FOUR + " TEXT)");
        // Sticker rows also have a TYPE column, which getItemsOfType matches along with
        // TEMPLATE_ID.
        db.execSQL("CREATE TABLE " + TABLE_STICKER_INFO + " (" + STICKER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TEMPLATE_ID + " INTEGER, " + POS_X + " REAL, " + POS_Y + " REAL, " + WIDTH + " INTEGER, "
                + HEIGHT + " INTEGER, " + ROTATION + " REAL, " + Y_ROTATION + " REAL, " + STICKER_NAME + " TEXT, "
                + TYPE + " TEXT, " + ORDER + " INTEGER, " + COLOR + " INTEGER, " + OPACITY + " INTEGER, "
                + X_ROTATE_PROG + " INTEGER, " + Y_ROTATE_PROG + " INTEGER, " + Z_ROTATE_PROG + " INTEGER, "
                + SCALE_PROG + " INTEGER, " + STICKER_PATH + " TEXT, " + COLOR_TYPE + " TEXT, " + HUE + " INTEGER, "
                + FIELD_ONE + " INTEGER, " + FIELD_TWO + " TEXT, " + FIELD_THREE + " TEXT, " + FIELD_FOUR + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds a design and returns its id, the template id of its text and sticker rows. */
    public long insert(FilterItem item) {
        // Every field of the item is put in under its column name, including TYPE, which decides
        // which getFilters call returns the row.
        ContentValues values = new ContentValues();
        values.put(IMAGE_PATH, item.imagePath);
        values.put(BOTTOM_TEXT, item.bottomText);
        values.put(RATIO, item.ratio);
        values.put(IMAGE_URL, item.imageUrl);
        values.put(ROTATION_TEXT, item.rotationText);
        values.put(FONT_SIZE, item.fontSize);
        values.put(ALIGNMENT, item.alignment);
        values.put(OPTION_INDEX, item.optionIndex);
        values.put(ALPHA, item.alpha);
        values.put(TAB_INDEX, item.tabIndex);
        values.put(TEXT, item.text);
        values.put(TYPE, item.type);
        // getWritableDatabase creates the file and runs onCreate on first use.
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return getWritableDatabase().insert(TABLE_TEMPLATE, null, values);
    }

    /** The designs of one type, oldest first. */
    public ArrayList<FilterItem> getFilters(String type) {
        ArrayList<FilterItem> items = new ArrayList<>();
        // Sorting by the AUTOINCREMENT ID ascending returns rows in the order they were inserted.
        // The type is a bound argument, so it is never pasted into the SQL.
        Cursor c = getReadableDatabase().query(TABLE_TEMPLATE, null, TYPE + " = ?", new String[]{type},
                null, null, ID);
        try {
            // An empty result skips the loop and gives an empty list, never null.
            while (c.moveToNext()) {
                FilterItem item = new FilterItem();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so a schema mismatch fails loudly instead of reading the wrong column.
                item.id = c.getInt(c.getColumnIndexOrThrow(ID));
                item.imagePath = c.getString(c.getColumnIndexOrThrow(IMAGE_PATH));
                item.bottomText = c.getString(c.getColumnIndexOrThrow(BOTTOM_TEXT));
                item.ratio = c.getString(c.getColumnIndexOrThrow(RATIO));
                item.imageUrl = c.getString(c.getColumnIndexOrThrow(IMAGE_URL));
                item.rotationText = c.getString(c.getColumnIndexOrThrow(ROTATION_TEXT));
                item.fontSize = c.getString(c.getColumnIndexOrThrow(FONT_SIZE));
                item.alignment = c.getString(c.getColumnIndexOrThrow(ALIGNMENT));
                // A NULL INTEGER column is read by getInt as 0, while getString returns null.
                item.optionIndex = c.getInt(c.getColumnIndexOrThrow(OPTION_INDEX));
                item.alpha = c.getInt(c.getColumnIndexOrThrow(ALPHA));
                item.tabIndex = c.getInt(c.getColumnIndexOrThrow(TAB_INDEX));
                item.text = c.getString(c.getColumnIndexOrThrow(TEXT));
                item.type = c.getString(c.getColumnIndexOrThrow(TYPE));
                items.add(item);
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            c.close();
        }
        return items;
    }

    /** The texts of a design, in stacking order. */
    public ArrayList<TextItemData> getTextItems(int templateId) {
        ArrayList<TextItemData> items = new ArrayList<>();
        // Rows are sorted by ITEM_ORDER ascending. Rows with the same order value come back in no
        // defined order.
        Cursor c = getReadableDatabase().query(TABLE_TEXT_INFO, null, TEMPLATE_ID + " = ?",
                new String[]{String.valueOf(templateId)}, null, null, ORDER);
        try {
            while (c.moveToNext()) {
                // The 25 arguments follow the TextItemData constructor's parameter order, from
                // templateId through fieldFour. Several neighbours share a type, such as
                // TEXT_COLOR and TEXT_ALPHA, so a swap would compile and quietly mix up columns.
                items.add(new TextItemData(c.getInt(c.getColumnIndexOrThrow(TEMPLATE_ID)),
                        c.getString(c.getColumnIndexOrThrow(TEXT)), c.getString(c.getColumnIndexOrThrow(FONT_NAME)),
                        c.getInt(c.getColumnIndexOrThrow(TEXT_COLOR)), c.getInt(c.getColumnIndexOrThrow(TEXT_ALPHA)),
                        c.getInt(c.getColumnIndexOrThrow(SHADOW_COLOR)), c.getInt(c.getColumnIndexOrThrow(SHADOW_PROG)),
                        c.getString(c.getColumnIndexOrThrow(BG_DRAWABLE)), c.getInt(c.getColumnIndexOrThrow(BG_COLOR)),
                        c.getInt(c.getColumnIndexOrThrow(BG_ALPHA)), c.getFloat(c.getColumnIndexOrThrow(POS_X)),
                        c.getFloat(c.getColumnIndexOrThrow(POS_Y)), c.getInt(c.getColumnIndexOrThrow(WIDTH)),
                        c.getInt(c.getColumnIndexOrThrow(HEIGHT)), c.getFloat(c.getColumnIndexOrThrow(ROTATION)),
                        c.getString(c.getColumnIndexOrThrow(TYPE)), c.getInt(c.getColumnIndexOrThrow(ORDER)),
                        c.getInt(c.getColumnIndexOrThrow(X_ROTATE_PROG)), c.getInt(c.getColumnIndexOrThrow(Y_ROTATE_PROG)),
                        c.getInt(c.getColumnIndexOrThrow(Z_ROTATE_PROG)), c.getInt(c.getColumnIndexOrThrow(CURVE_PROG)),
                        c.getInt(c.getColumnIndexOrThrow(FIELD_ONE)), c.getString(c.getColumnIndexOrThrow(FIELD_TWO)),
                        c.getString(c.getColumnIndexOrThrow(FIELD_THREE)), c.getString(c.getColumnIndexOrThrow(FIELD_FOUR))));
            }
        } finally {
            c.close();
        }
        return items;
    }

    /** The stickers of a design with the given type ("STICKER"), in stacking order. */
    public ArrayList<StickerInfo> getItemsOfType(int templateId, String type) {
        ArrayList<StickerInfo> items = new ArrayList<>();
        // Both TEMPLATE_ID and TYPE are bound as arguments. A type string with no matching rows
        // returns an empty list.
        Cursor c = getReadableDatabase().query(TABLE_STICKER_INFO, null, TEMPLATE_ID + " = ? AND " + TYPE + " = ?",
                new String[]{String.valueOf(templateId), type}, null, null, ORDER);
        try {
            while (c.moveToNext()) {
                // STICKER_PATH is read once and passed in two argument positions, with null placed
                // between them, at the end of the StickerInfo call.
                String path = c.getString(c.getColumnIndexOrThrow(STICKER_PATH));
                // Arguments follow the order of the StickerInfo constructor's parameters, so
                // changing that order means changing this call.
                items.add(new StickerInfo(c.getInt(c.getColumnIndexOrThrow(TEMPLATE_ID)),
                        c.getFloat(c.getColumnIndexOrThrow(POS_X)), c.getFloat(c.getColumnIndexOrThrow(POS_Y)),
                        c.getInt(c.getColumnIndexOrThrow(WIDTH)), c.getInt(c.getColumnIndexOrThrow(HEIGHT)),
                        c.getFloat(c.getColumnIndexOrThrow(ROTATION)), c.getFloat(c.getColumnIndexOrThrow(Y_ROTATION)),
                        c.getString(c.getColumnIndexOrThrow(STICKER_NAME)), c.getString(c.getColumnIndexOrThrow(TYPE)),
                        c.getInt(c.getColumnIndexOrThrow(ORDER)), c.getInt(c.getColumnIndexOrThrow(COLOR)),
                        c.getInt(c.getColumnIndexOrThrow(OPACITY)), c.getInt(c.getColumnIndexOrThrow(X_ROTATE_PROG)),
                        c.getInt(c.getColumnIndexOrThrow(Y_ROTATE_PROG)), c.getInt(c.getColumnIndexOrThrow(Z_ROTATE_PROG)),
                        c.getInt(c.getColumnIndexOrThrow(SCALE_PROG)), path,
                        c.getString(c.getColumnIndexOrThrow(COLOR_TYPE)), c.getInt(c.getColumnIndexOrThrow(HUE)),
                        c.getInt(c.getColumnIndexOrThrow(FIELD_ONE)), c.getString(c.getColumnIndexOrThrow(FIELD_TWO)),
                        c.getString(c.getColumnIndexOrThrow(FIELD_THREE)), c.getString(c.getColumnIndexOrThrow(FIELD_FOUR)),
                        null, path));
            }
        } finally {
            // Closed in finally so the cursor is released even if building a StickerInfo throws.
            c.close();
        }
        return items;
    }
}
