/*
 * Shows the app version and two buttons whose clicks go to SettingsUrlListener, and opens web
 * pages in a Custom Tab with the app's colour, slide animations and an Accept-Language header.
 * onCreate builds the binding by hand from the inflated layout and throws if a required view is
 * absent. openInCustomTab sets up the Custom Tabs intent from raw extra keys instead of a builder
 * class.
 */
package de.belviria.ident.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import ui.binding.CoordinatorBinding
import ui.binding.ToolbarBinding
import app.bootstrap.OfflineDataStore
import de.peldelia.postident.R
import ui.listener.SettingsUrlListener

class SettingsActivity : AppCompatActivity() {

    private lateinit var viewBinding: CoordinatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = LayoutInflater.from(this).inflate(R.layout.settings_activity, null, false)
        var missingId = R.id.app_version
        // Views are checked in order. For the first three, missingId is set before each lookup;
        // for the dividers and the toolbar it is set in the failure branch. Either way the thrown
        // message names the view that was absent.
        val appVersionText = p5.j_2.Z(R.id.app_version, root) as TextView?
        if (appVersionText != null) {
            missingId = R.id.button_imprint
            val imprintButton = p5.j_2.Z(R.id.button_imprint, root) as Button?
            if (imprintButton != null) {
                missingId = R.id.button_privacy
                val privacyButton = p5.j_2.Z(R.id.button_privacy, root) as Button?
                if (privacyButton != null) {
                    val layout = root as CoordinatorLayout
                    val divider1 = p5.j_2.Z(R.id.divider1, root)
                    if (divider1 != null) {
                        val divider2 = p5.j_2.Z(R.id.divider2, root)
                        if (divider2 != null) {
                            val toolbarView = p5.j_2.Z(R.id.toolbar, root)
                            if (toolbarView != null) {
                                val toolbarBinding = ToolbarBinding.bind(toolbarView)
                                // The coordinator layout is passed twice, once as the root and
                                // once as a further binding field.
                                viewBinding = CoordinatorBinding(
                                    layout,
                                    appVersionText,
                                    imprintButton,
                                    privacyButton,
                                    layout,
                                    divider1,
                                    divider2,
                                    toolbarBinding
                                )
                                setContentView(viewBinding.coordinatorRoot)

                                OfflineDataStore(this)

                                viewBinding.helperData.extraData.visibility = View.GONE

                                setSupportActionBar(viewBinding.helperData.container)
                                supportActionBar?.m(true)

                                // Both click listeners share one class and differ only in the
                                // integer passed with this activity.
                                viewBinding.layoutRight.setOnClickListener(SettingsUrlListener(this, 0))
                                viewBinding.layoutLeft.setOnClickListener(SettingsUrlListener(this, 1))

                                // Produces "15.0.0-430824", which is shown in titleText.
                                val appVersion = String.format("%s-%s", "15.0.0", 430824)
                                viewBinding.titleText.text = appVersion
                                return
                            }
                            missingId = R.id.toolbar
                        } else {
                            missingId = R.id.divider2
                        }
                    } else {
                        missingId = R.id.divider1
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun openInCustomTab(url: String) {
        // Builds a Custom Tabs intent with toolbar colour, animations and Accept-Language header
        val intent = Intent(Intent.ACTION_VIEW)
        // OR-ing with Color.BLACK (0xFF000000) makes the alpha byte fully opaque; for example, a
        // resource colour of 0x00336699 becomes 0xFF336699.
        val toolbarColor = Color.BLACK or resources.getColor(R.color.colorPrimary)

        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
        // This enter bundle is not put into the intent; it is passed as the start options to
        // startActivity at the end. The exit bundle below is carried inside the intent.
        val animationBundle = t0.c_2.a(
            this,
            R.anim.chrometab_slide_in_right,
            R.anim.chrometab_slide_out_left
        ).toBundle()
        intent.putExtra(
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            t0.c_2.a(
                this,
                R.anim.chrometab_slide_in_left,
                R.anim.chrometab_slide_out_right
            ).toBundle()
        )
        // The session extra is added only when it is missing. Custom Tabs browsers look for this
        // key to treat the intent as a Custom Tab rather than a plain view.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val sessionBundle = Bundle()
            t0.j_2.b(sessionBundle, "android.support.customtabs.extra.SESSION", null)
            intent.putExtras(sessionBundle)
        }
        intent.putExtra(
            "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
            true
        )
        val colorBundle = Bundle()
        if (toolbarColor != null) colorBundle.putInt(
            "android.support.customtabs.extra.TOOLBAR_COLOR",
            toolbarColor
        )
        intent.putExtras(colorBundle)
        intent.putExtra(
            "androidx.browser.customtabs.extra.SHARE_STATE",
            0
        )
        // The Accept-Language header is added only on API 24 and above and only when the value is
        // non-empty. A header already present in com.android.browser.headers is kept.
        if (Build.VERSION.SDK_INT >= 24) {
            val acceptLanguage = l.a_2.a()
            if (!TextUtils.isEmpty(acceptLanguage)) {
                val headers =
                    if (intent.hasExtra("com.android.browser.headers")) intent.getBundleExtra(
                        "com.android.browser.headers"
                    ) else Bundle()
                if (!headers!!.containsKey("Accept-Language")) {
                    headers.putString("Accept-Language", acceptLanguage)
                    intent.putExtra("com.android.browser.headers", headers)
                }
            }
        }

        // The URL is set last; since no package is set, the system picks the app that handles the
        // VIEW intent.
        intent.data = Uri.parse(url)
        ContextCompat.startActivity(this, intent, animationBundle)

    }

    companion object {
        private val defaultResult: Int = 0
    }
}
