// Stand-in for the user centre's cache, which can't be had here: it reads users.properties.
package com.we.service;

import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.dto.UserInfoDto;

import java.io.IOException;
import java.util.Properties;

public class UserCacheService {

	private final Properties users = new Properties();

	public UserCacheService() throws IOException {
		this.users.load(this.getClass().getResourceAsStream("/users.properties"));
	}

	public UserInfoDto getUserInfo(long userId) {
		return new UserInfoDto(Long.valueOf(this.getUser(userId)[0]));
	}

	public SchoolInfoDto getSchoolInfo(long userId) {
		String[] user = this.getUser(userId);
		return new SchoolInfoDto(Long.valueOf(user[1]), user[2], user[3], user[4]);
	}

	private String[] getUser(long userId) {
		return this.users.getProperty(String.valueOf(userId)).split(",");
	}
}
