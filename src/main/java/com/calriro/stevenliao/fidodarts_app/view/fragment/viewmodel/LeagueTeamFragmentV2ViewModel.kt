package com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel

import androidx.lifecycle.ViewModel

class LeagueTeamFragmentV2ViewModel : ViewModel()
