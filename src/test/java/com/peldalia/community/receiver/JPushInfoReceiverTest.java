/*
 * Checks what the app asks the push service to set after login and after a project change, and
 * which failed answers make it ask again. The test reads the broadcasts the app sent: set() keeps
 * those with error code 0 and turns each into the value held under the extra its operator names,
 * in the order they went out. answer() sends the push service's reply to the app's own package and
 * lets the looper run, so any retry is broadcast before the next reply.
 */
package com.peldalia.community.receiver;

import android.app.Application;
import android.content.Intent;

import com.peldalia.community.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JPushInfoReceiverTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the push service was asked to set, in order: its answers (error code 0). */
    private List<Object> set() {
        // Intents without the error-code extra read as -1 and are dropped; the operator extra
        // ("alias" or "tags") is also the key of the extra holding the value.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, -1) == 0)
                .map(i -> i.getSerializableExtra(i.getStringExtra(JPushInterface.EXTRA_OPERATOR)))
                .collect(Collectors.toList());
    }

    private void answer(String operator, int code) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_OPERATOR, operator).putExtra(JPushInterface.EXTRA_ERROR_CODE, code));
        settle();
    }

    /** Login sets the alias (the user id) and tags (the project); only error 6002 asks again. */
    @Test
    public void loginSetsAliasAndTagsAndBusyAnswersAreRetried() {
        // After login the alias is the user id "1" and the tag set is empty, since no project is
        // current yet.
        login("13800000001");
        settle();
        assertEquals(List.of("1", Collections.emptySet()), set());

        // With project 11 current, a 6002 reply to tags resends the tags as {"11"}, a 6002 reply
        // to alias resends "1", and the 6001 and 6003 replies add nothing.
        project("11", null);
        answer("tags", 6002);
        answer("alias", 6002);
        answer("alias", 6001);
        answer("tags", 6003);
        assertEquals(List.of("1", Collections.emptySet(), Collections.singleton("11"), "1"), set());
    }
}
