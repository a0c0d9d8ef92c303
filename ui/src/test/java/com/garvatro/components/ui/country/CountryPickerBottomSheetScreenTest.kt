/*
 * Runs the country picker bottom sheet under Robolectric inside a two-route NavHost, with a real
 * CountryPickerViewModel built from the mappers and style utilities. One test covers the whole
 * flow: opening the sheet, a search with no match, a search by dialling code, picking a row and
 * closing.
 */
package com.garvatro.components.ui.country

import androidx.compose.material3.Text
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.utils.CountryPickerResourceProvider
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountryPickerBottomSheetScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun searchPicksAndCloses() {
        val ctx = RuntimeEnvironment.getApplication()
        val label = TextLabelStyleToViewStyleMapper()
        // Only Saudi Arabia, Kuwait and the United Kingdom are offered, so the "+96" search can be
        // checked against the one country whose code does not start with it.
        val vm = CountryPickerViewModel(
            InputFieldStyleToInputFieldStateMapper(ImageStyleToComposableImageMapper()),
            InputFieldStyleToViewStyleMapper(label), label, TextLabelStyleToStateMapper(),
            CountryPickerStyleUtils(CountryPickerResourceProvider(ctx, null), null, ScreenHeaderStyleUtils(null)).style(),
            true, listOf(Country.SAUDI_ARABIA, Country.KUWAIT, Country.UNITED_KINGDOM),
        )
        // picked and nav are set inside setContent and read by the assertions; nav is lateinit
        // because it exists only after composition has run.
        var picked: Country? = null
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "form") {
                composable("form") { Text("FORM") }
                composable("picker") {
                    // The callback records the country and pops the stack itself, so leaving the
                    // sheet after a pick is shown to be the caller's job.
                    CountryPickerBottomSheetScreen(vm, nav, CountryPickerType.Phone, Country.KUWAIT) { picked = it; nav.popBackStack() }
                }
            }
        }
        // Navigation runs on the idle UI thread, and waitForIdle lets the sheet compose before any
        // node lookup.
        compose.runOnIdle { nav.navigate("picker") }
        compose.waitForIdle()
        compose.onNodeWithText("Select country").assertExists()
        compose.onNodeWithText("Kuwait").assertExists()
        // Search matches names and dialling codes; no match shows the empty state.
        compose.onNodeWithTag("country_picker_search").performTextInput("zzz")
        compose.onNodeWithText("No matches found").assertExists()
        compose.onNodeWithTag("country_picker_search").performTextClearance()
        compose.onNodeWithTag("country_picker_search").performTextInput("+96")
        // "+96" keeps Saudi Arabia and Kuwait but filters out the United Kingdom.
        compose.onNodeWithText("United Kingdom").assertDoesNotExist()
        // A tap reports the country; the caller leaves the sheet. Close leaves it too.
        compose.onNodeWithTag("country_picker_row_SA").performClick()
        // picked is already set straight after the click, while the form route is checked only
        // after waitForIdle.
        assertEquals(Country.SAUDI_ARABIA, picked)
        compose.waitForIdle()
        compose.onNodeWithText("FORM").assertExists()
        // Reopening the sheet after the pop checks that the close button alone brings the stack
        // back to the form route.
        compose.runOnIdle { nav.navigate("picker") }
        compose.onNodeWithTag("country_picker_close").performClick()
        compose.waitForIdle()
        // currentDestination is read inside runOnIdle so that it reflects the finished pop.
        compose.runOnIdle { assertEquals("form", nav.currentDestination?.route) }
    }
}
