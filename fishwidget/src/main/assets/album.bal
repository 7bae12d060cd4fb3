[
{"type": "Panel", "name": "albumbg", "left": 0, "top": 0, "width": -1, "height": -1, "color": "#FF000000"},
{"type": "ImageView", "name": "picture", "left": 0, "top": 0, "width": 320, "height": 320},
{"type": "Label", "name": "caption", "left": 5, "top": 325, "width": 310, "height": 40, "text": "", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Button", "name": "prevbtn", "left": 5, "top": 370, "width": 100, "height": 50, "text": "Previous"},
{"type": "Button", "name": "closebtn", "event": "close", "left": 110, "top": 370, "width": 100, "height": 50, "text": "Close"},
{"type": "Button", "name": "nextbtn", "left": 215, "top": 370, "width": 100, "height": 50, "text": "Next"}
]
