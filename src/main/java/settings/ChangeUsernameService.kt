package settings

import com.hr.models.Price
import com.hr.models.Username
import com.hr.models.changeusername.ChangeUsernameInfo
import com.hr.models.changeusername.ChangeUsernameResult
import com.hr.models.changeusername.CheckUsernameResult

/** What the change username screen asks of the game: the current name, the prices, the checks. */
interface ChangeUsernameService {
    suspend fun checkChangeUsername(username: Username): CheckUsernameResult
    suspend fun changeUsername(username: Username, price: Price): ChangeUsernameResult
    suspend fun getChangeUsernameInfo(): ChangeUsernameInfo
    suspend fun getCurrentUsername(): Username
    suspend fun canAffordChange(price: Price): Boolean
}
