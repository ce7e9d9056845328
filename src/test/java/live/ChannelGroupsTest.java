/*
 * Checks the rules behind the live page without launching the activity. The stub server's channel
 * file is parsed into ChannelGroups.channels, buildGroups turns it into groupsById, and a saved
 * string set of ids adds the favourites group. DialogBuilder's password prompt is checked against
 * the stored password. Because the group state is static, each stage sets its input and rebuilds
 * before asserting.
 */
package live;

import android.app.Application;
import android.text.InputType;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;

import app.auth.ChannelGroups;
import dialog.DialogBuilder;
import io.unknown.p2.android.R;
import player.PlayerConstants;
import strings.StringDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the live page rests on: the groups built from the channel list, and the password check. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGroupsTest {

    /**
     * Casts are needed because the map and the channel list hand back plain Objects. The group
     * must exist, or the lookup's null throws.
     */
    private static List<Integer> chids(int groupId) {
        List<Integer> out = new ArrayList<>();
        for (Object channel : ((Group) ChannelGroups.groupsById.get(groupId)).channnels) {
            out.add(((ChannelBean) channel).getChid());
        }
        return out;
    }

    @Test
    public void buildGroupsByTagWithAllPlaybackAndFavourites() throws Exception {
        // the served channel list, parsed as the channel-list answer is (ChannelListParser)
        ChannelGroups.channels = JSON.parseArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/live.json"))), ChannelBean.class);
        ChannelGroups.buildGroups();
        assertEquals(new HashSet<>(Arrays.asList(-4, -3, 1, 2, 3)), ChannelGroups.groupsById.keySet());
        assertEquals(Arrays.asList(101, 102), chids(1));
        assertEquals(Arrays.asList(103, 104), chids(2));
        // the level-18 channel is only in the restricted group, never in All A-Z
        assertTrue(((Group) ChannelGroups.groupsById.get(3)).restrictedAccess);
        assertEquals(Arrays.asList(105, 106), chids(3));
        // Group -3 holds every channel except 106, in id order.
        assertEquals(Arrays.asList(101, 102, 103, 104, 105), chids(-3));
        assertEquals(Arrays.asList(101, 102), chids(-4));

        // a saved favourite brings the favourites group
        AppUtils.saveStringSet(StringDecoder.decode("", ""), new HashSet<>(Arrays.asList("103")));
        ChannelGroups.buildGroups();
        assertEquals(Arrays.asList(103), chids(-5));

        // no channels: no groups
        ChannelGroups.channels = new ArrayList<>();
        ChannelGroups.buildGroups();
        // An empty channel list leaves the map empty, so even the fixed negative-id groups are not
        // created.
        assertTrue(ChannelGroups.groupsById.isEmpty());
    }

    @Test
    public void groupPasswordOnlyTheStoredOneOpens() {
        Application context = RuntimeEnvironment.getApplication();
        AppUtils.putString(PlayerConstants.passwordKey, "1234");
        DialogBuilder builder = new DialogBuilder(context);
        // A one-element array, because a lambda can only write to a captured variable through an
        // effectively final reference.
        boolean[] opened = {false};
        builder.listener = (dialog, which) -> opened[0] = true;
        // build must run before the test touches input.
        builder.build();
        // a long press on the field opens it to text
        builder.input.performLongClick();
        // Only the class bits of the input type are compared; variation flags are masked off.
        assertEquals(InputType.TYPE_CLASS_TEXT, builder.input.getInputType() & InputType.TYPE_MASK_CLASS);
        builder.input.setText("9999");
        // The click handler is called directly with no dialog. With the wrong text the listener is
        // not called and a toast appears.
        builder.onClick(null, 0);
        assertFalse(opened[0]);
        assertEquals(context.getString(R.string.password_err), ShadowToast.getTextOfLatestToast());
        builder.input.setText("1234");
        builder.onClick(null, 0);
        assertTrue(opened[0]);
    }
}
