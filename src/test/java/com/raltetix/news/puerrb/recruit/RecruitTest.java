/*
 * Exercises the recruit screens end to end under Robolectric, with the stub server from
 * AppTestBase recording what each screen saves. Screens are started with hand-built intents and
 * driven through helpers such as type, click and pickPhoto. The activity a screen launches is read
 * with nextStarted, and activity results are fed back by hand with receiveResult. Server effects
 * are checked through server.stored, keyed by record kind, and server.requests counts hits on a
 * path so a test can prove that a step made no call. Background uploads and file scans are waited
 * for with await before asserting.
 */
package com.raltetix.news.puerrb.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;
import com.raltetix.news.puerrb.fragment.taocity.TaoCitySubjectFragment;
import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.recruit.activity.RecruitModeNewActivity;
import com.raltetix.news.puerrb.recruit.activity.enterprise.CertificationResultActivity;
import com.raltetix.news.puerrb.recruit.activity.enterprise.EnterAuthActivity;
import com.raltetix.news.puerrb.recruit.activity.enterprise.EnterAuthSecondActivity;
import com.raltetix.news.puerrb.recruit.activity.enterprise.PersonAuthActivity;
import com.raltetix.news.puerrb.recruit.activity.enterprise.TypeListActivity;
import com.raltetix.news.puerrb.recruit.activity.mine.EducationUndergoNewActivity;
import com.raltetix.news.puerrb.recruit.activity.mine.ExpectTypeListActivity;
import com.raltetix.news.puerrb.recruit.activity.mine.GetSomeFilesFromSDActivity;
import com.raltetix.news.puerrb.recruit.activity.mine.SelfEvaluationActivity;
import com.raltetix.news.puerrb.recruit.activity.mine.WorkUndergoActivity;
import com.raltetix.news.puerrb.recruit.activity.mine.WorkUndergoNewActivity;
import com.raltetix.news.puerrb.recruit.bean.OccupationalHistoryBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The recruit screens: column pages, certification, the resume wizard, expected types, files. */
public class RecruitTest extends AppTestBase {

    // J127: one page per column, the tab in front follows the pager and the taps
    @Test
    public void columnPagesFollowTheirTabs() {
        // The names, column ids and URLs lists pair up by index. An empty URL gives a column list
        // page and a web URL gives a web page. SERVICEID 12 matches the second column id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitModeNewActivity.class)
                .putStringArrayListExtra("namelist", new ArrayList<>(Arrays.asList("招聘", "政策")))
                .putIntegerArrayListExtra("ColumnIdlist", new ArrayList<>(Arrays.asList(11, 12)))
                .putStringArrayListExtra("mUrls", new ArrayList<>(Arrays.asList("", "http://web.example/web/zhengwu.html")))
                .putExtra("SERVICEID", 12);
        RecruitModeNewActivity screen = start(RecruitModeNewActivity.class, intent);
        ViewPager pager = screen.findViewById(R.id.fViewPagerm);
        ColumnPagerAdapter pages = (ColumnPagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof ColumnListFragment);
        assertTrue(pages.getItem(1) instanceof WebFragment);
        // Current item 1 follows from SERVICEID 12 matching the column id at index 1, so the
        // screen opens on that column.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("政策", text(screen, R.id.title_mode));

        ViewGroup tabs = screen.findViewById(R.id.mRadioGroup_contentm);
        // After the click, idle lets the pager change run before the title and the text sizes are
        // read.
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("招聘", text(screen, R.id.title_mode));
        // The selected tab is 18sp and the others are 16sp; textSizeSp turns the pixel size back
        // into sp for comparison.
        assertEquals(18f, textSizeSp((TextView) tabs.getChildAt(0)), 0.01f);
        assertEquals(16f, textSizeSp((TextView) tabs.getChildAt(1)), 0.01f);
    }

    // J127: a subject link with more parameters after its id opens that subject's page
    @Test
    public void aSubjectLinkWithMoreParametersOpensTheSubject() {
        // The subject URL carries another parameter after subid=1009, and it must still be read as
        // subject 1009.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitModeNewActivity.class)
                .putStringArrayListExtra("namelist", new ArrayList<>(Arrays.asList("招聘", "专题")))
                .putIntegerArrayListExtra("ColumnIdlist", new ArrayList<>(Arrays.asList(11, 12)))
                .putStringArrayListExtra("mUrls", new ArrayList<>(Arrays.asList("", "aheading://taocity/subject?subid=1009&from=app")))
                .putExtra("SERVICEID", 12);
        RecruitModeNewActivity screen = start(RecruitModeNewActivity.class, intent);
        ViewPager pager = screen.findViewById(R.id.fViewPagerm);
        Fragment subject = ((ColumnPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(subject instanceof TaoCitySubjectFragment);
        // Three rows are expected once the subject's data has been loaded into the fragment's
        // recycler view.
        assertEquals(3, ((RecyclerView) subject.getView()).getAdapter().getItemCount());
    }

    // J128: not certified (result 1) offers to certify; any other state does not
    @Test
    public void certificationStateOffersToCertifyOnlyWhenNotCertified() {
        CertificationResultActivity none = start(CertificationResultActivity.class, certification(1));
        click(none, R.id.tv_go_auth);
        assertEquals(PersonAuthActivity.class.getName(), nextStarted(none).getComponent().getClassName());

        // Result 2 hides the go-auth button; result values other than 1 and 2 are not checked
        // here.
        CertificationResultActivity pending = start(CertificationResultActivity.class, certification(2));
        assertEquals(View.GONE, pending.findViewById(R.id.tv_go_auth).getVisibility());
    }

    // J129: the ID photos go up to the upload service, then the verification with their URLs to the server
    @Test
    public void personIsVerifiedWithIdPhotosUploaded() throws Exception {
        login("13800000001", "abc123");
        PersonAuthActivity screen = start(PersonAuthActivity.class);
        type(screen, R.id.et_name, "李明");
        // An 18-digit ID number passes the screen's check, while the 17-digit one in
        // personAuthRefusesAWrongIdNumber is refused.
        type(screen, R.id.et_id_number, "530802199001011234");
        type(screen, R.id.et_phone, "13800000001");
        type(screen, R.id.et_email, "liming@example.com");
        pickPhoto(screen, R.id.iv_id_front, "front.png");
        pickPhoto(screen, R.id.iv_id_back, "back.png");
        click(screen, R.id.tv_go_next);
        // The uploads and the save run asynchronously, so the test waits until the server holds
        // the record before asserting.
        await(() -> !server.stored("personAuth").isEmpty());

        assertEquals(EnterAuthActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        Map<String, Object> saved = server.stored("personAuth").get(0);
        assertEquals("530802199001011234", saved.get("cardID"));
        // The front photo URL must be fetchable and non-empty, which shows the picture itself went
        // up; the back photo URL only has to carry the file name.
        assertTrue(WebPages.fetch((String) saved.get("positivePhotos")).length() > 0);
        assertTrue(((String) saved.get("photoNegative")).contains("back.png"));
    }

    // J130 step 2: the licence goes up, the company is stored, the flow closes on the state "in review"
    @Test
    public void companyStepTwoUploadsTheLicenceAndShowsTheState() throws Exception {
        login("13800000001", "abc123");
        // The first step is started here so that its finishing can be checked after step two
        // submits.
        EnterAuthActivity first = start(EnterAuthActivity.class);
        EnterAuthSecondActivity screen = start(EnterAuthSecondActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EnterAuthSecondActivity.class).putExtra("company", "普洱茶业有限公司").putExtra("industryId", 1).putExtra("industry", "茶叶种植与加工"));
        click(screen, R.id.tv_submit);
        // Submitting with no licence photo is refused with a toast; the photo is picked only after
        // that.
        assertEquals(screen.getString(R.string.recruit_license_photo), lastToast());
        pickPhoto(screen, R.id.iv_license, "license.png");
        click(screen, R.id.tv_submit);
        await(() -> !server.stored("enterpriseAuth").isEmpty());

        Intent state = nextStarted(screen);
        assertEquals(CertificationResultActivity.class.getName(), state.getComponent().getClassName());
        // 2 is the state handed to CertificationResultActivity after the submit; 0 is only the
        // fallback if the extra were missing.
        assertEquals(2, state.getIntExtra("result", 0));
        assertTrue(first.isFinishing());
        Map<String, Object> saved = server.stored("enterpriseAuth").get(0);
        assertEquals("普洱茶业有限公司", saved.get("companyName"));
        // The licence URL points at the stub server's /files/ path, so the file went through the
        // upload service before the company was stored.
        assertTrue(((String) saved.get("businessLicensePhotoPositive")).startsWith(server.url() + "/files/"));
    }

    // J129 rule: a wrong ID number is refused before anything is uploaded
    @Test
    public void personAuthRefusesAWrongIdNumber() {
        login("13800000001", "abc123");
        PersonAuthActivity screen = start(PersonAuthActivity.class);
        type(screen, R.id.et_name, "李明");
        type(screen, R.id.et_id_number, "53080219900101123");
        // The request count is taken before the tap, so an unchanged count afterwards shows that
        // no upload details were asked for.
        int asked = server.requests("/api/Article/GetQiniuInfo");
        click(screen, R.id.tv_go_next);
        assertEquals(screen.getString(R.string.recruit_idcard_error), lastToast());
        assertEquals(asked, server.requests("/api/Article/GetQiniuInfo"));
    }

    // J130 step 1: the three types picked from the server's lists, the fields handed to step 2
    @Test
    public void companyStepOneHandsItsFieldsToStepTwo() {
        login("13800000001", "abc123");
        EnterAuthActivity screen = start(EnterAuthActivity.class);
        type(screen, R.id.et_company, "普洱茶业有限公司");
        // Each selector opens TypeListActivity. The test starts it with that same intent, taps a
        // row, and feeds the picker's result intent back to the company screen as if the picker
        // had returned.
        int[] selects = {R.id.ll_industry_select, R.id.ll_nature_select, R.id.ll_scale_select};
        for (int i = 0; i < selects.length; i++) {
            click(screen, selects[i]);
            Intent open = nextStarted(screen);
            TypeListActivity types = start(TypeListActivity.class, open);
            ListView list = types.findViewById(R.id.lv_type);
            // Position 1 picks the second row of every list, which gives the industry, scale and
            // nature values checked below.
            list.performItemClick(null, 1, 1);
            shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(types).getResultIntent());
            idle();
        }
        assertEquals("旅游服务", text(screen, R.id.tv_industry));
        assertEquals("20-99人", text(screen, R.id.tv_scale));
        type(screen, R.id.et_address, "思茅区茶城大道1号");
        type(screen, R.id.et_detail, "茶叶种植与加工");
        // A two-digit phone number is refused with the phone error toast before step two is
        // started.
        type(screen, R.id.et_phone, "12");
        click(screen, R.id.tv_go_next);
        assertEquals(screen.getString(R.string.recruit_tel_error), lastToast());

        type(screen, R.id.et_phone, "13800000001");
        click(screen, R.id.tv_go_next);
        Intent second = nextStarted(screen);
        assertEquals(EnterAuthSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("普洱茶业有限公司", second.getStringExtra("company"));
        // natureId 2 and its name come from the second row of the nature list picked in the loop.
        assertEquals(2, second.getIntExtra("natureId", 0));
        assertEquals("民营企业", second.getStringExtra("nature"));

        // a list already read is handed back to the picker, which then asks the server no more
        click(screen, R.id.ll_industry_select);
        // The count is taken after the selector tap but before the picker starts, so an unchanged
        // count shows the picker used the list it was handed.
        int asked = server.requests("/api/Hiring/GetTypeList");
        TypeListActivity again = start(TypeListActivity.class, nextStarted(screen));
        assertEquals(asked, server.requests("/api/Hiring/GetTypeList"));
        // The four rows all come from the list the company screen handed over.
        assertEquals(4, ((ListView) again.findViewById(R.id.lv_type)).getAdapter().getCount());
    }

    // J131-J133: the wizard saves education, work history and self-evaluation, each on the server, in order
    @Test
    public void resumeWizardSavesEachStepInOrder() {
        login("13800000002", "pass888");
        // Only the first step is built by hand. Later steps are started from the intent that each
        // step launches, so whatever that intent carries is passed along.
        Activity step = start(EducationUndergoNewActivity.class, wizard(EducationUndergoNewActivity.class));
        click(step, R.id.btn_next);
        // Saving with empty content is refused with a toast, and the education store stays empty.
        assertEquals(step.getString(R.string.recruit_please_input_edu_undergo_content), lastToast());
        assertTrue(server.stored("education").isEmpty());

        type(step, R.id.edt, "2008-2012 云南大学");
        click(step, R.id.btn_next);
        Intent next = nextStarted(step);
        assertEquals(WorkUndergoNewActivity.class.getName(), next.getComponent().getClassName());
        step = start(WorkUndergoNewActivity.class, next);
        type(step, R.id.edt, "2012-2020 茶厂技术员");
        click(step, R.id.btn_next);
        next = nextStarted(step);
        assertEquals(SelfEvaluationActivity.class.getName(), next.getComponent().getClassName());
        step = start(SelfEvaluationActivity.class, next);
        type(step, R.id.edit_self_evaluation, "踏实肯干");
        click(step, R.id.btn_next);
        // The last step finishes instead of starting another screen.
        assertTrue(step.isFinishing());

        // Each entry is read from its own store, which shows that every step saved in its own
        // call.
        assertEquals("2008-2012 云南大学", server.stored("education").get(0).get("content"));
        assertEquals("2012-2020 茶厂技术员", server.stored("occupation").get(0).get("content"));
        assertEquals("踏实肯干", server.stored("selfEvaluation").get(0).get("content"));
    }

    // J134: at most three expected industries; a tag's delete removes it; save hands the list back
    @Test
    public void expectedIndustriesAreCappedAtThree() {
        ExpectTypeListActivity screen = start(ExpectTypeListActivity.class);
        // The expected-type label starts hidden while no tag exists.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_expect).getVisibility());
        // Four names are saved, so the fourth save hits the cap of three and is refused with the
        // toast checked below.
        for (String name : Arrays.asList("茶叶", "旅游", "教育", "餐饮")) {
            type(screen, R.id.et_expect, name);
            click(screen, R.id.btn_save);
        }
        assertEquals("最多只能添加三个期望职位", lastToast());
        ViewGroup tags = screen.findViewById(R.id.id_flowlayout);
        assertEquals(3, tags.getChildCount());
        // Deleting the tag at index 1 moves the third tag up to index 1.
        tags.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, tags.getChildCount());
        assertEquals("教育", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        click(screen, R.id.tv_save_list);
        // The result intent lists the remaining tags in their on-screen order.
        assertEquals(Arrays.asList("茶叶", "教育"), shadowOf(screen).getResultIntent().getStringArrayListExtra("dataList"));
    }

    // J135: the documents on storage (pdf, doc, docx) are listed; the tapped one's path goes back
    @Test
    public void resumeFileIsPickedFromStorage() throws Exception {
        // Storage must report mounted for the scan to run; withoutStorageTheFileSearchEndsEmpty
        // covers the other case.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        // A .txt file and a nested folder check that only document files are found, that
        // subfolders are searched, and that the search text filters by name.
        new File(root, "docs/old").mkdirs();
        new File(root, "docs/resume.pdf").createNewFile();
        new File(root, "docs/notes.txt").createNewFile();
        new File(root, "docs/old/cv.docx").createNewFile();
        GetSomeFilesFromSDActivity screen = start(GetSomeFilesFromSDActivity.class);
        type(screen, R.id.edt_search, "cv");
        click(screen, R.id.txt_search);
        RecyclerView list = screen.findViewById(R.id.rc);
        // The scan runs in the background, so the test waits for the first item to appear.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measure and layout make the RecyclerView create its child views, without which
        // getChildAt(0) would have no row to tap.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // The picker returns result code 200, not RESULT_OK.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals(new File(root, "docs/old/cv.docx").getPath(), shadowOf(screen).getResultIntent().getStringExtra("filePath"));
    }

    // J135 without storage: the search ends with nothing listed
    @Test
    public void withoutStorageTheFileSearchEndsEmpty() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        GetSomeFilesFromSDActivity screen = start(GetSomeFilesFromSDActivity.class);
        click(screen, R.id.txt_search);
        // The search shows a dialog while it runs, and the dialog closing marks the end of the
        // search.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rc)).getAdapter().getItemCount());
    }

    // J136: one work-history entry as the caller hands it
    @Test
    public void workHistoryEntryIsShown() {
        OccupationalHistoryBean history = new OccupationalHistoryBean();
        history.setCompanyName("普洱茶厂");
        history.setWorkProvince("云南");
        history.setWorkCity("普洱");
        history.setWorkRegion("思茅区");
        Activity screen = start(WorkUndergoActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkUndergoActivity.class)
                .putExtra("OccupationalHistory", history));
        assertEquals("普洱茶厂", text(screen, R.id.txt_company_name));
        // Province, city and region are joined with no separator.
        assertEquals("云南普洱思茅区", text(screen, R.id.txt_work_location));
    }

    /** Taps the photo, picks "from the gallery" where a choice is offered, and hands back a picture. */
    private static void pickPhoto(Activity screen, int id, String name) throws Exception {
        click(screen, id);
        // Some screens show a source dialog first and others go straight to the picker. Only when
        // a dialog is showing is item 1, the gallery entry, tapped.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ListView sources = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
            sources.performItemClick(null, 1, 1);
            idle();
        }
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 40 PNG is written to the cache directory so that the screen gets a real image
        // file to read.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent pick = nextStarted(screen);
        // The picture's file URI comes back as the pick result, in the form a gallery app returns
        // it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /**
     * Builds the CertificationResultActivity intent carrying the given result state.
     */
    private static Intent certification(int result) {
        return new Intent(RuntimeEnvironment.getApplication(), CertificationResultActivity.class).putExtra("result", result);
    }

    private static Intent wizard(Class<?> type) {
        // Puts intent=next on the first wizard step's intent.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("intent", "next");
    }

    private static float textSizeSp(TextView view) {
        // Divides the pixel size by scaledDensity to get sp; for example, 36px at scaledDensity 2
        // gives 18sp.
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }
}
