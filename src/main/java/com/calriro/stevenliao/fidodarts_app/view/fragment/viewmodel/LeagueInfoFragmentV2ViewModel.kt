package com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel

import androidx.lifecycle.ViewModel

class LeagueInfoFragmentV2ViewModel : ViewModel()
