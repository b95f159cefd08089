/*
 * Reads and writes the charge_item table through Room. Each write wraps a Callable task and runs
 * it in a transaction with CoroutinesRoom.execute. Each query either returns a Flow that re-runs
 * when charge_item changes, or runs once with a cancellation signal. The class also serves as a
 * tint lookup: when built with the no-arg constructor its fields hold int arrays of drawable ids,
 * which getTintList searches to choose a ColorStateList, and static helpers build layered progress
 * drawables, colour filters and state lists. The constructor used decides which methods work,
 * since DAO methods cast fields to Room types and getTintList casts them to int[].
 */
package app.db.tasks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import bo.run.doudou.timer.data.local.AppDatabase;
import bo.run.doudou.timer.data.local.dao.ChargeItemDao;
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.appcompat.content.res.AppCompatResources;
import app.chargeitem.ChargeItemTypeConverter;
import androidx.core.graphics.ColorUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;

// 计费项 DAO 实现，支持按条件匹配的查询和批量写入。
// 无参构造时，这些字段改为存放着色用的 drawable 资源 id 组（int[]）。
public final class ChargeItemDaoImpl implements ChargeItemDao {
   /**
    * In the Room constructor this holds the database, and every DAO method casts it back to
    * RoomDatabase, so those methods need an instance built with that constructor.
    */
   public final Object database;
   public final Object insertAdapter;
   public final Object typeConverter;
   public final Object deleteAdapter;
   public final Object clearStatement;
   public final Object deleteByIdStatement;
   /** The same database and converter under the names the query and write tasks read. */
   public Object __db;
   public Object __chargeItemTypeConverter;
   
   /**
    * Builds every adapter and statement once against the same database so each call reuses them.
    * The two DeleteStatement instances differ only by their selector: 1 for clearStatement and 0
    * for deleteByIdStatement.
    */
   public ChargeItemDaoImpl(AppDatabase database) {
      super();
      this.typeConverter = new ChargeItemTypeConverter();
      this.database = database;
      this.insertAdapter = new MultiEntityInsertAdapter(this, database, 0);
      this.deleteAdapter = new UpdateEntityAdapter(this, database, 0);
      this.clearStatement = new DeleteStatement(database, 1);
      this.deleteByIdStatement = new DeleteStatement(database, 0);
      // __db and __chargeItemTypeConverter point at the same objects as database and
      // typeConverter. The no-arg constructor leaves them null.
      this.__db = database;
      this.__chargeItemTypeConverter = this.typeConverter;
   }
   
   public ChargeItemDaoImpl() {
      this.database = new int[] { 2131165300, 2131165298, 2131165224 };
      this.insertAdapter = new int[] { 2131165248, 2131165283, 2131165255, 2131165250, 2131165251, 2131165254, 2131165253 };
      this.typeConverter = new int[] { 2131165297, 2131165299, 2131165241, 2131165293, 2131165294, 2131165295, 2131165296 };
      this.deleteAdapter = new int[] { 2131165273, 2131165239, 2131165272 };
      this.clearStatement = new int[] { 2131165291, 2131165301 };
      this.deleteByIdStatement = new int[] { 2131165227, 2131165233, 2131165228, 2131165234 };
   }
   
   @Override
   public Object clear(Continuation $completion) {
      final Callable __callable = new StatementUpdateTask(0, this);
      final RoomDatabase __db = (RoomDatabase) this.database;
      final boolean __useTransaction = true;
      return CoroutinesRoom.execute(__db, __useTransaction, __callable, $completion);
   }
   
   @Override
   public Object deleteById(String id, Continuation $completion) {
      // Passes id to DatabaseWriteTask under selector 1 and runs it in a transaction like the
      // other single-call writes.
      final Callable __callable = new DatabaseWriteTask(this, 1, id);
      final RoomDatabase __db = (RoomDatabase) this.database;
      final boolean __useTransaction = true;
      return CoroutinesRoom.execute(__db, __useTransaction, __callable, $completion);
   }
   
   @Override
   public Object upsert(ChargeItemEntity item, Continuation $completion) {
      // upsert and update share ChargeItemWriteCallable and differ only in its last argument (0
      // or 1).
      final Callable __callable = new ChargeItemWriteCallable(this, item, 0);
      final RoomDatabase __db = (RoomDatabase) this.database;
      final boolean __useTransaction = true;
      return CoroutinesRoom.execute(__db, __useTransaction, __callable, $completion);
   }
   
   @Override
   public Object upsertAll(List items, Continuation $completion) {
      // upsertAll and deleteById share DatabaseWriteTask, selected by the middle argument.
      final Callable __callable = new DatabaseWriteTask(this, 0, items);
      final RoomDatabase __db = (RoomDatabase) this.database;
      final boolean __useTransaction = true;
      return CoroutinesRoom.execute(__db, __useTransaction, __callable, $completion);
   }
   
   @Override
   public Object update(ChargeItemEntity item, Continuation $completion) {
      final Callable __callable = new ChargeItemWriteCallable(this, item, 1);
      final RoomDatabase __db = (RoomDatabase) this.database;
      final boolean __useTransaction = true;
      return CoroutinesRoom.execute(__db, __useTransaction, __callable, $completion);
   }
   
   @Override
   public Object replaceAll(List items, Continuation $completion) {
      // Unlike the other writes, this runs a suspend block through withTransaction, so every
      // database call the SuspendInvokeWrapper block makes, including suspending ones, commits or
      // rolls back together.
      return RoomDatabaseKt.withTransaction((RoomDatabase) this.database, new SuspendInvokeWrapper(this, items, 0), $completion);
   }
   
   @Override
   public Flow observeEnabled() {
      final String _sql = "SELECT * FROM charge_item WHERE enabled = 1 ORDER BY sortOrder ASC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final String _tableName = "charge_item";
      // The Flow is registered on the charge_item table name, so Room re-runs the query and emits
      // a fresh result whenever that table changes. false means the read itself is not wrapped in
      // a transaction.
      return CoroutinesRoom.createFlow((RoomDatabase) this.database, false, new String[] { _tableName }, new ChargeItemQueryCallable(this, _statement, 1));
   }
   
   @Override
   public Flow observeByType(String type) {
      final String _sql = "SELECT * FROM charge_item WHERE type = ? AND enabled = 1 ORDER BY sortOrder ASC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // type fills the single placeholder at position 1. The Flow re-emits on table changes like
      // observeEnabled.
      _statement.bindString(1, type);
      final String _tableName = "charge_item";
      return CoroutinesRoom.createFlow((RoomDatabase) this.database, false, new String[] { _tableName }, new ChargeItemQueryCallable(this, _statement, 2));
   }
   
   @Override
   public Flow observeAll() {
      final String _sql = "SELECT * FROM charge_item ORDER BY sortOrder ASC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final String _tableName = "charge_item";
      return CoroutinesRoom.createFlow((RoomDatabase) this.database, false, new String[] { _tableName }, new ChargeItemQueryCallable(this, _statement, 0));
   }
   
   @Override
   public Object getByKey(String name, String type, int durationMinutes, Continuation $completion) {
      // Binds the three placeholders in order: 1 is name, 2 is type, and 3 is durationMinutes
      // widened to long. For example, name A, type B and 60 match only rows with exactly those
      // three values, sorted by sortOrder.
      final String _sql = "SELECT * FROM charge_item WHERE name = ? AND type = ? AND durationMinutes = ? ORDER BY sortOrder ASC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindString(_argIndex, name);
      _argIndex = 2;
      _statement.bindString(_argIndex, type);
      _argIndex = 3;
      _statement.bindLong(_argIndex, durationMinutes);
      // The cancellation signal lets a cancelled coroutine interrupt the running query instead of
      // waiting for it to finish.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute((RoomDatabase) this.database, false, _cancellationSignal, new ChargeItemQueryCallable(this, _statement, 5), $completion);
   }
   
   @Override
   public Object getById(String id, Continuation $completion) {
      final String _sql = "SELECT * FROM charge_item WHERE id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindString(1, id);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute((RoomDatabase) this.database, false, _cancellationSignal, new ChargeItemQueryCallable(this, _statement, 4), $completion);
   }
   
   @Override
   public Object getAll(Continuation $completion) {
      final String _sql = "SELECT * FROM charge_item ORDER BY sortOrder ASC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute((RoomDatabase) this.database, false, _cancellationSignal, new ChargeItemQueryCallable(this, _statement, 3), $completion);
   }
   
   @Override
   public Object count(Continuation $completion) {
      final String _sql = "SELECT COUNT(*) FROM charge_item";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // The seven queries in this class each pass a different selector to ChargeItemQueryCallable,
      // from 0 through 6. This one uses 6 for the COUNT(*) result.
      return CoroutinesRoom.execute((RoomDatabase) this.database, false, _cancellationSignal, new ChargeItemQueryCallable(this, _statement, 6), $completion);
   }
   
   /**
    * Checks specific ids first, then the id groups held in insertAdapter, clearStatement and
    * deleteByIdStatement, then one last id. The first match wins, and an unmatched id returns
    * null. The group checks cast those fields to int[], so this needs an instance made by the
    * no-arg constructor, or the cast throws.
    */
   public ColorStateList getTintList(Context context, int drawableResId) {
      if ((drawableResId == 2131165244)) {
         return AppCompatResources.getColorStateList(context, 2131034133);
      } else if ((drawableResId == 2131165290)) {
         return AppCompatResources.getColorStateList(context, 2131034136);
      } else if ((drawableResId == 2131165289)) {
         int[][] states = new int[3][];
         int[] colors = new int[3];
         final ColorStateList colorSurface = ThemeUtils.getThemeAttrColorStateList(context, 2130903344);
         // When the theme list is stateful, the disabled and default colours come from that list
         // itself. Otherwise ThemeUtils derives the disabled colour from the same attribute.
         if ((colorSurface != null) && (colorSurface.isStateful())) {
            // states[0] is assigned inside the argument, so the disabled state set is stored and
            // used for the lookup at once. 0 is the fallback if the list has no colour for that
            // state.
            colors[0] = colorSurface.getColorForState(
               states[0] = new int[] { -android.R.attr.state_enabled }, 0);
            states[1] = new int[] { android.R.attr.state_checked };
            colors[1] = ThemeUtils.getThemeAttrColor(context, 2130903293);
            states[2] = new int[0];
            int dis = colorSurface.getDefaultColor();
            colors[2] = dis;
         } else {
            states[0] = new int[] { -android.R.attr.state_enabled };
            colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, 2130903344);
            states[1] = new int[] { android.R.attr.state_checked };
            colors[1] = ThemeUtils.getThemeAttrColor(context, 2130903293);
            states[2] = new int[0];
            colors[2] = ThemeUtils.getThemeAttrColor(context, 2130903344);
         }
         // ColorStateList takes the first state set that matches, so the empty state set must stay
         // last as the catch-all.
         return new ColorStateList(states, colors);
      } else if ((drawableResId == 2131165232)) {
         int backgroundColor = ThemeUtils.getThemeAttrColor(context, 2130903291);
         return createColorStateList(context, backgroundColor);
      } else if ((drawableResId == 2131165226)) {
         // Background 0 is fully transparent. Compositing textColor over it gives textColor
         // unchanged, so pressed and focused show textColor and the default state stays
         // transparent.
         return createColorStateList(context, 0);
      } else if ((drawableResId == 2131165231)) {
         int tabLabelSelected = ThemeUtils.getThemeAttrColor(context, 2130903289);
         return createColorStateList(context, tabLabelSelected);
      } else if ((drawableResId == 2131165285) || (drawableResId == 2131165286)) {
         return AppCompatResources.getColorStateList(context, 2131034135);
      } else if (contains((int[]) this.insertAdapter, drawableResId)) {
         return ThemeUtils.getThemeAttrColorStateList(context, 2130903295);
      } else if (contains((int[]) this.clearStatement, drawableResId)) {
         return AppCompatResources.getColorStateList(context, 2131034132);
      } else if (contains((int[]) this.deleteByIdStatement, drawableResId)) {
         return AppCompatResources.getColorStateList(context, 2131034131);
      } else if ((drawableResId == 2131165282)) {
         return AppCompatResources.getColorStateList(context, 2131034134);
      } else {
         return null;
      }
   }
   
   // 把两张图缩放/转成指定尺寸的位图，组成 背景 / 次进度 / 进度 三层的 LayerDrawable。
   public static LayerDrawable createLayeredProgressDrawable(ResourceManagerInternal resourceHelper, Context context, int sizeDimenId) {
      int sizePx = context.getResources().getDimensionPixelSize(sizeDimenId);
      Drawable bgProgressDrawable = resourceHelper.getDrawable(context, 2131165287);
      Drawable progressDrawable = resourceHelper.getDrawable(context, 2131165288);
      BitmapDrawable it;
      BitmapDrawable tiledDrawable;
      // A BitmapDrawable that is already exactly sizePx square is reused as it is. Anything else,
      // such as a vector or a bitmap of another size, is drawn onto a new ARGB_8888 bitmap of that
      // size.
      if ((bgProgressDrawable instanceof BitmapDrawable) && (bgProgressDrawable.getIntrinsicWidth() == sizePx) && (bgProgressDrawable.getIntrinsicHeight() == sizePx)) {
         it = (BitmapDrawable) bgProgressDrawable;
         // The tiled layer gets its own BitmapDrawable around the same bitmap, so changing its
         // tile mode leaves the first layer unchanged.
         tiledDrawable = new BitmapDrawable(it.getBitmap());
      } else {
         final Bitmap bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
         final Canvas canvas = new Canvas(bmp);
         bgProgressDrawable.setBounds(0, 0, sizePx, sizePx);
         bgProgressDrawable.draw(canvas);
         it = new BitmapDrawable(bmp);
         tiledDrawable = new BitmapDrawable(bmp);
      }
      // Repeating along X lets this layer fill any width by repeating the square image rather than
      // stretching it.
      tiledDrawable.setTileModeX(Shader.TileMode.REPEAT);
      BitmapDrawable progressBmpDrawable;
      if ((progressDrawable instanceof BitmapDrawable) && (progressDrawable.getIntrinsicWidth() == sizePx) && (progressDrawable.getIntrinsicHeight() == sizePx)) {
         progressBmpDrawable = (BitmapDrawable) progressDrawable;
      } else {
         final Bitmap bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
         final Canvas canvas = new Canvas(bmp);
         progressDrawable.setBounds(0, 0, sizePx, sizePx);
         progressDrawable.draw(canvas);
         progressBmpDrawable = new BitmapDrawable(bmp);
      }
      final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { it, progressBmpDrawable, tiledDrawable });
      // Each of the three layers gets an id, so callers can find layers by id rather than by
      // index.
      layerDrawable.setId(0, 16908288);
      layerDrawable.setId(1, 16908303);
      layerDrawable.setId(2, 16908301);
      return layerDrawable;
   }
   
   public static void applyColorFilter(Drawable drawable, int color) {
      // SRC_IN keeps the drawable's alpha and replaces its colours with color. mutate() comes
      // first so the filter does not spread to other drawables that share the same loaded state.
      final PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
      drawable.mutate().setColorFilter(ResourceManagerInternal.getPorterDuffColorFilter(color, mode));
   }
   
   /**
    * Linear scan that stops at the first equal element. An empty array returns false.
    */
   public static boolean contains(int[] array, int value) {
      for (int element : array) {
         if (element == value) {
            return true;
         }
      }
      return false;
   }
   
   /**
    * Colours and states are matched by index, with disabled checked before pressed and focused.
    * Pressed and focused both get textColor composited over backgroundColor, so a translucent
    * textColor tints the background rather than hiding it.
    */
   public static ColorStateList createColorStateList(Context context, int backgroundColor) {
      final int textColor = ThemeUtils.getThemeAttrColor(context, 2130903294);
      final int[] colors = new int[] {
         ThemeUtils.getDisabledThemeAttrColor(context, 2130903291),
         ColorUtils.compositeColors(textColor, backgroundColor),
         ColorUtils.compositeColors(textColor, backgroundColor),
         backgroundColor
      };
      final int[][] states = new int[][] {
         new int[] { -android.R.attr.state_enabled },
         new int[] { android.R.attr.state_pressed },
         new int[] { android.R.attr.state_focused },
         new int[0]
      };
      return new ColorStateList(states, colors);
   }
}
