/*
 * Tests switching the current community across MainActivity and the home project and city pickers.
 * Robolectric activity controllers are used so the singleTask screens can be handed their
 * follow-up intents through newIntent. The first test locates the user through a shadowed GPS
 * provider and geocoder, then switches city and project and checks that all four tab fragments
 * show the new project. The second seeds used projects and cities, turns location off, and checks
 * that the used lists are ordered newest first, free of duplicates and capped at five, both on
 * screen and through ChooseRoomViewModel.
 */
package com.peldalia.community.ui.room;

import android.Manifest;
import android.content.Context;
import android.location.*;
import android.view.View;

import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.model.*;
import com.peldalia.community.ui.room.activity.*;
import com.peldalia.community.ui.room.viewmodel.ChooseRoomViewModel;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static com.peldalia.community.ListRows.rows;
import static com.peldalia.community.ListRows.tap;
import static com.peldalia.community.ListRows.views;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Switching the current community; both screens are singleTask (manifest), so their intents come as new intents. */
public class CommunityTest extends RoomTest {

    /** The project name each tab shows (home, keeper, moments, my). */
    private static List<String> labels(MainActivity m) {
        List<String> l = new ArrayList<>();
        // Index 2 is not read; labels come from the fragments tagged home0, home1, home3 and
        // home4.
        for (int i : new int[]{0, 1, 3, 4}) l.add(label(m, i));
        return l;
    }

    private static String label(MainActivity m, int tab) {
        // The fragment is found by its tag, so it must already have been created; that is why the
        // tests visit each tab before reading labels.
        return text(m.getSupportFragmentManager().findFragmentByTag("home" + tab).getView(), R.id.tv_project_name);
    }

    private static LocationManager gps() {
        // Fine location is granted before the picker is built, so the picker can start locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void switchesByLocationOrAChosenCityAndEveryTabFollows() {
        LocationManager lm = gps();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "翠湖花园".equals(label(main.get(), 0))); // the first project came
        // Visiting each tab creates its fragment; ending on tab 0 leaves home current.
        for (int t : new int[]{1, 3, 4, 0}) tab(main.get(), t);
        waitFor(() -> labels(main.get()).equals(Collections.nCopies(4, "翠湖花园")));
        click(main.get(), R.id.ly_projiect_container);
        // Main is paused and stopped while the picker runs, so it can later take newIntent and
        // then restart and resume.
        main.pause().stop();
        ActivityController<ChooseHomeProActivity> pro = Robolectric.buildActivity(ChooseHomeProActivity.class, next()).setup();
        ChooseHomeProActivity p = pro.get();
        // Before any fix the current-city label opens nothing, so no activity is pending.
        click(p, R.id.tv_now_city); // still locating: no city to show
        assertNull(peekNext());

        // the GPS fix, which the geocoder turns into a city
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(p, "locationUtil"), "geocoder");
        Address address = new Address(Locale.CHINA);
        address.setLocality("宁波市");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        shadowOf(lm).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        waitFor(() -> rows(p, R.id.recyclerview_normal).equals(Collections.singletonList("月湖家园")));
        assertEquals("宁波", text(p, R.id.tv_now_city));
        assertEquals(Collections.singletonList("翠湖花园"), rows(p, R.id.recyclerview_used));

        click(p, R.id.tv_now_city);
        ChooseHomeCityActivity city = follow(ChooseHomeCityActivity.class);
        assertEquals("当前城市：宁波", text(city, R.id.tv_now_city));
        waitFor(() -> rows(city, R.id.recyclerview_hot).equals(Arrays.asList("杭州", "宁波")));
        tap(city, R.id.recyclerview_hot, "杭州");
        // The picker is singleTask, so the chosen city reaches the existing instance through
        // newIntent and reloads its project list.
        pro.newIntent(next());
        waitFor(() -> rows(p, R.id.recyclerview_normal).equals(Arrays.asList("翠湖花园", "云栖小区")));
        assertEquals("杭州", text(p, R.id.tv_now_city));
        List<View> rows = views(p, R.id.recyclerview_normal); // the current project is marked
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(rows.get(0).findViewById(R.id.tv_is_now_pro)
                .getVisibility(), rows.get(1).findViewById(R.id.tv_is_now_pro).getVisibility()));
        // Choosing a project finishes the picker; main then takes its intent, and every tab must
        // switch to that project.
        tap(p, R.id.recyclerview_normal, "云栖小区");
        assertTrue(p.isFinishing());

        main.newIntent(next()).restart().resume();
        // Tab 0 is current after resume, so only tabs 1, 3 and 4 are visited again.
        for (int t : new int[]{1, 3, 4}) tab(main.get(), t);
        waitFor(() -> labels(main.get()).equals(Collections.nCopies(4, "云栖小区")));
    }

    @Test
    public void usedListsHoldEachOnceNewestFirstAtMostFive() throws Exception {
        // split("") yields seven ids, 1 to 6 and then 2 again; with at most five kept and the
        // newest first, project 2 moves to the front and project 1 drops out.
        for (String id : "1234562".split("")) {
            project("9" + id, "项目" + id);
            Thread.sleep(3);
        }
        // 宁波 is used twice, so the used cities show it only once, ahead of 杭州.
        for (String c : new String[]{"2宁波", "1杭州", "2宁波"}) {
            CityModel m = new CityModel();
            m.setCityId(c.substring(0, 1));
            m.setCityName(c.substring(1));
            UserInfoManager.getInstance().setCity(m);
            Thread.sleep(3);
        }
        // With location off, the picker shows retry, the no-permission note and the city choice.
        shadowOf(gps()).setLocationEnabled(false);
        ActivityController<ChooseHomeProActivity> pro = Robolectric.buildActivity(ChooseHomeProActivity.class).setup();
        ChooseHomeProActivity p = pro.get();
        waitFor(() -> rows(p, R.id.recyclerview_used).equals(Arrays.asList("项目2", "项目6", "项目5", "项目4", "项目3")));
        // location failed: retry, the no-permission note and the city choice show
        for (int id : new int[]{R.id.tv_retry, R.id.ly_no_permison, R.id.tv_choose_city}) {
            assertEquals(View.VISIBLE, p.findViewById(id).getVisibility());
        }
        click(p, R.id.tv_choose_city);
        ChooseHomeCityActivity city = follow(ChooseHomeCityActivity.class);
        assertEquals("当前城市：定位失败", text(city, R.id.tv_now_city));
        waitFor(() -> rows(city, R.id.recyclerview_used).equals(Arrays.asList("宁波", "杭州")));
        tap(city, R.id.recyclerview_used, "杭州");
        // The city choice arrives through newIntent, loads two projects and hides the
        // no-permission note.
        pro.newIntent(next());
        waitFor(() -> rows(p, R.id.recyclerview_normal).size() == 2);
        assertEquals(View.GONE, p.findViewById(R.id.ly_no_permison).getVisibility());
        tap(p, R.id.recyclerview_normal, "翠湖花园");

        // A fresh view model reads the stored used lists; idle lets both loads post their values,
        // and the city just chosen and the project just tapped now lead their lists.
        ChooseRoomViewModel vm = new ChooseRoomViewModel(RuntimeEnvironment.getApplication());
        vm.getUsedCity();
        vm.getUsedPro();
        idle();
        List<CityModel> cities = vm.getUsedCityLiveData().getValue();
        List<ProModel> pros = vm.getUsedProLiveData().getValue();
        assertEquals("杭州 宁波 翠湖花园 项目2", String.join(" ", cities.get(0).getCityName(), cities.get(1).getCityName(),
                pros.get(0).getProjectName(), pros.get(1).getProjectName()));
    }
}
