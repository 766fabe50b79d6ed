/*
 * Binds BoolFieldFragment as the type argument of FragmentResourcesProvider and adds no members.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import app.ui.FragmentResourcesProvider

class BoolFieldFragmentCreator : FragmentResourcesProvider<BoolFieldFragment>()
