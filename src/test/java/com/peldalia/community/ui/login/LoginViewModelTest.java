/*
 * Calls LoginViewModel directly, with no UI. It requests a code, reads back the code the server
 * recorded for that number, logs in with it, and checks the LiveData result and the profile
 * UserInfoManager then holds.
 */
package com.peldalia.community.ui.login;

import com.peldalia.community.AppTest;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginViewModelTest extends AppTest {
    @Test
    public void logsInWithTheCodeTheServerSentAndMergesTheProfile() {
        LoginViewModel vm = new LoginViewModel(RuntimeEnvironment.getApplication());
        vm.getCode("13800000001");
        // Waiting for the code LiveData makes sure the server has recorded a code before lastCode
        // reads it.
        waitFor(() -> vm.getCodeLiveData().getValue() != null);
        vm.phoneLogin("13800000001", server.lastCode("13800000001"), 0);
        waitFor(() -> vm.getLoginLiveData().getValue() != null);

        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        assertTrue(UserInfoManager.getInstance().isLogined());
        // isFirstLogin and hadV arrive as strings; this seeded number gives "0" and "1".
        assertEquals("0", vm.getLoginLiveData().getValue().getIsFirstLogin());
        assertEquals("13800000001", user.getMobile());
        assertEquals("1", user.getHadV());
    }
}
