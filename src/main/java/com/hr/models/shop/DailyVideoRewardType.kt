package com.hr.models.shop

enum class DailyVideoRewardType {
    Free,
    Ad,
}
