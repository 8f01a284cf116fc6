package zztmpres;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.misalia.college.R;
import com.misalia.college.framework.utils.DialogUtils;

import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpResSmokeTest {
  static Object alloc(Class<?> c) throws Exception {
    Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
    f.setAccessible(true);
    return ((sun.misc.Unsafe) f.get(null)).allocateInstance(c);
  }

  Context ctx() { return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme); }

  View inflate(int layout, String name) throws Exception {
    Context ctx = ctx();
    FrameLayout parent = new FrameLayout(ctx);
    View v = LayoutInflater.from(ctx).inflate(layout, parent, false);
    parent.addView(v);
    int w = 720, h = 1280;
    parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    parent.layout(0, 0, w, h);
    try {
      Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      parent.draw(new Canvas(bm));
      try (FileOutputStream out = new FileOutputStream("/tmp/resgen/shot_" + name + ".png")) {
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    } catch (Throwable t) {
      System.out.println("draw failed " + name + ": " + t);
    }
    return v;
  }

  void check(String binding, int layout, String name) throws Exception {
    View v = inflate(layout, name);
    Class<?> b = Class.forName(binding);
    Class<?> t = Class.forName(binding.substring(0, binding.length() - "_ViewBinding".length()));
    Constructor<?> k = b.getConstructor(t, View.class);
    Unbinder u = (Unbinder) k.newInstance(alloc(t), v);
    u.unbind();
    View toolbar = v.findViewById(R.id.toolbar);
    if (toolbar != null) {
      if (toolbar.findViewById(R.id.app_title) == null || toolbar.findViewById(R.id.fl_back) == null) throw new AssertionError(name);
    }
    System.out.println("OK " + name);
  }

  @Test
  public void all() throws Exception {
    String p = "com.misalia.college.";
    check(p + "splash.SplashActivity_ViewBinding", R.layout.activity_splash, "activity_splash");
    check(p + "main.MainActivity_ViewBinding", R.layout.activity_main, "activity_main");
    check(p + "main.HomeFragment_ViewBinding", R.layout.fragment_home, "fragment_home");
    check(p + "main.MeFragment_ViewBinding", R.layout.fragment_me, "fragment_me");
    check(p + "catalog.CataLogActivity_ViewBinding", R.layout.activity_catalog, "activity_catalog");
    check(p + "catalog.CataLogAdapter$CataLogViewHolder_ViewBinding", R.layout.list_item_catalog, "list_item_catalog");
    check(p + "course.CourseActivity_ViewBinding", R.layout.activity_course, "activity_course");
    check(p + "course.CourseAdapter$VideoViewholder_ViewBinding", R.layout.list_item_course_video, "list_item_course_video");
    check(p + "course.CourseAdapter$FileViewHolder_ViewBinding", R.layout.list_item_course_file, "list_item_course_file");
    check(p + "main.course.CourseAdpater$CourseViewHolder_ViewBinding", R.layout.list_item_course, "list_item_course");
    check(p + "offline.OffLineActivity_ViewBinding", R.layout.activity_offline, "activity_offline");
    check(p + "offline.DownAdapter$DownViewHolder_ViewBinding", R.layout.list_item_downlist, "list_item_downlist");
    check(p + "perfect.PerfectActivity_ViewBinding", R.layout.activity_perfect, "activity_perfect");
    check(p + "perfect.PerfectItemActivity_ViewBinding", R.layout.activity_perfect_item, "activity_perfect_item");
    check(p + "propose.ProposeActivity_ViewBinding", R.layout.activity_propose, "activity_propose");
    check(p + "resources.ResourcesActivity_ViewBinding", R.layout.activity_resources, "activity_resources");
    check(p + "resources.PdfAdapter$PdfViewHolder_ViewBinding", R.layout.list_item_pdf, "list_item_pdf");
    check(p + "resources.ResourceNumAdapter$NumViewHolder_ViewBinding", R.layout.list_item_num, "list_item_num");
    check(p + "resources.ResourceVideoAdapter$VideoViewHolder_ViewBinding", R.layout.list_item_resourcecourse, "list_item_resourcecourse");
    check(p + "setting.SettingActivity_ViewBinding", R.layout.activity_setting, "activity_setting");
    check(p + "teacherlist.ExpertsActivity_ViewBinding", R.layout.activity_experts, "activity_experts");
    check(p + "teacherlist.TeacherListActivity_ViewBinding", R.layout.activity_teacherlist, "activity_teacherlist");
    check(p + "teacherlist.TeacherFragment_ViewBinding", R.layout.fragment_teacher, "fragment_teacher");
    check(p + "teacherlist.TeacherAdapter$TeacherViewHolder_ViewBinding", R.layout.list_item_teacher, "list_item_teacher");
    View photo = inflate(R.layout.item_photos, "item_photos");
    if (!(photo.findViewById(R.id.img_item) instanceof android.widget.ImageView)) throw new AssertionError("img_item");
    DialogUtils.loadDialog(ctx(), "加载");
    DialogUtils.confirmDialog(ctx(), "是否", "取消", "确认", null, null);
    inflate(R.layout.dialog_confirm, "dialog_confirm");
    inflate(R.layout.dialog_loading, "dialog_loading");
    for (int d : new int[]{R.drawable.home, R.drawable.home_select, R.drawable.me, R.drawable.me_select, R.drawable.swtch_on,
        R.drawable.swtch_off, R.drawable.num_normal, R.drawable.num_select, R.drawable.add_photo, R.drawable.banner1,
        R.drawable.card1, R.drawable.card6, R.drawable.male_icon, R.drawable.female_icon}) {
      if (ctx().getResources().getDrawable(d) == null) throw new AssertionError(d);
    }
    System.out.println(String.format(ctx().getString(R.string.course_num), "3") + " " + String.format(ctx().getString(R.string.imgnum), "2"));
  }
}
