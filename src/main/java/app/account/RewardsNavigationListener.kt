/*
 * Handles a tap by switching the activity's bottom navigation to the rewards tab; the held
 * fragment's context must be a MainActivity, or the cast throws.
 */
package app.account

import android.view.View
import ralrarix.id.android.MainActivity
import ralrarix.id.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class RewardsNavigationListener(homeFragment: HomeFragment) : View.OnClickListener {
  private val fragment: HomeFragment
  override fun onClick(view: View) {
    val navigationView: BottomNavigationView =
      (fragment.context as MainActivity).findViewById(R.id.navigation)

    navigationView.selectedItemId = R.id.navigation_rewards


  }

  init {
    fragment = homeFragment
  }
}
