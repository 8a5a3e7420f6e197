/*
 * Builds one UserVintage with a local Corrections (id 1) and checks CorrectionsChecker.isDisabled
 * and VintageYearChecker.isOverridden twice, changing the same Corrections in between. With only
 * the year "2015" set, the entry counts as disabled and not overridden. With a winery name and an
 * empty year, the answers are reversed.
 */
package corrections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CorrectionsCheckerTest {

    @Test
    public void namesAndYearOfACorrectionDecideWhatIsShown() {
        UserVintage userVintage = new UserVintage();
        Corrections corrections = new Corrections();
        corrections.setId(1L);
        corrections.setVintage_year("2015");
        userVintage.setLocal_corrections(corrections);
        // A correction with no names is not used; its year is still shown in place of the vintage's.
        assertTrue(CorrectionsChecker.isDisabled(userVintage));
        assertFalse(VintageYearChecker.isOverridden(userVintage));

        corrections.setWinery_name("Winery");
        // The year becomes the empty string, not null, while the winery name is now set; both
        // checks are then made on the same objects.
        corrections.setVintage_year("");
        assertFalse(CorrectionsChecker.isDisabled(userVintage));
        assertTrue(VintageYearChecker.isOverridden(userVintage));
    }
}
