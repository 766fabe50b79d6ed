/*
 * Opens an external map app through its kakaomap deep links. showLocation and navigate each build
 * a Uri from Point2 coordinates, then send it through openUri to Navigator.Launcher.launch
 * together with this navigator. The name, icon, package and app code are constant getters.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import br.delivery.R
import com.zenberel.delivery.model.navigator.local.Navigator
import com.zenberel.delivery.model.navigator.local.Point2
import ru.mibetec.model.region.local.Region

class KakaoNavigator : Navigator {

    override val nameRes: Int
        get() = R.string.map_type_kakao

    override val iconRes: Int
        get() = R.drawable.ic_kakao_map

    override val packageName: String
        get() = "net.daum.android.map"

    override val appCode: String
        get() = "kakao_map"

    override fun showLocation(context: Context, point: Point2, region: Region) {
        openUri(context, Uri.parse("kakaomap://look?p=" + point.latLonString))
    }

    override fun navigate(context: Context, fromLocation: Point2, toLocation: Point2, region: Region) {
        // sp holds the start point and ep the end point, each as latLonString; by=CAR is always
        // sent.
        openUri(context, Uri.parse("kakaomap://route?sp=" + fromLocation.latLonString + "&ep=" + toLocation.latLonString + "&by=CAR"))
    }

    fun openUri(context: Context, uri: Uri) {
        Navigator.Launcher.launch(this, context, uri)
    }
}
