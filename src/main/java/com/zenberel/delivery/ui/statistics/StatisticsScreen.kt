/*
 * Ties the statistics screen to StatisticsFragment through FragmentResourcesProvider, adding no
 * members of its own.
 */
package com.zenberel.delivery.ui.statistics

import app.ui.FragmentResourcesProvider

class StatisticsScreen : FragmentResourcesProvider<StatisticsFragment>()
