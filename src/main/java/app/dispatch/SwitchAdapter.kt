/*
 * Implements many single-method interfaces in one class, with type picking the result only in
 * apply(Any?) and extract; the corner-size apply, countLength and translate ignore type and each
 * forward to one fixed static call, and onConfigureTab does nothing.
 */
package app.dispatch

import android.content.Context
import android.text.Editable
import com.google.android.datatransport.Transformer
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.database.collection.ImmutableSortedMap
import com.google.firebase.platforminfo.LibraryVersionComponent
import functions.Mapper

class SwitchAdapter(@JvmField val type: Int) :
    Mapper,
    CapturePipeline.Pipeline.Task,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Any?>,
    Transformer<Any?, Any?>,
    ImmutableSortedMap.Builder.KeyTranslator<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Types 0 and 4 return constant booleans and 6 to 8 return null; type 2 checks a List for a
     * true element, so listOf(false, true) gives true and an empty list gives false; every other
     * type, including 1, 3 and 5, treats p0 as a CrashlyticsReport.
     */
    override fun apply(p0: Any?): Any? {
        return when (type) {
            0 -> true
            2 -> (p0 as List<*>).contains(true)
            4 -> false
            6 -> null
            7 -> null
            8 -> null
            else -> DataTransportCrashlyticsReportSender.a(p0 as CrashlyticsReport)
        }
    }

    /**
     * Leaves the tab unchanged.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
    }

    override fun apply(cornerSize: CornerSize): CornerSize = MaskableFrameLayout.b(cornerSize)

    //TextInputLayout
    override fun countLength(editable: Editable?): Int = TextInputLayout.a(editable)

    //FirebaseCommonRegistrar
    override fun extract(p0: Any?): String? = when (type) {
        // Types 14, 15 and 16 each pick their own FirebaseCommonRegistrar call; any other type,
        // such as 3, uses a; p0 must be a Context in every case.
        14 -> FirebaseCommonRegistrar.b(p0 as Context)
        15 -> FirebaseCommonRegistrar.c(p0 as Context)
        16 -> FirebaseCommonRegistrar.d(p0 as Context)
        else -> FirebaseCommonRegistrar.a(p0 as Context)
    }

    override fun translate(p0: Any?): Any? {
        return ImmutableSortedMap.Builder.a(p0)
    }
}
