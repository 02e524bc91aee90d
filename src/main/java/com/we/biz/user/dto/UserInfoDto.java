/*
 * A user's term id, the only field it holds.
 */
package com.we.biz.user.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UserInfoDto {

	private Long termId;
}
